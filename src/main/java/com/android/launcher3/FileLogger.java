package com.android.launcher3;

import java.io.File;

/**
 * Where the launcher's log files go.
 */
public final class FileLogger {
    private static File directory;

    private FileLogger() {
    }

    public static void setDirectory(File dir) {
        // Only stores the directory; nothing is created here.
        directory = dir;
    }
}
