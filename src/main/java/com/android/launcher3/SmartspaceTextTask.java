package com.android.launcher3;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import java.io.File;

/**
 * Loads the smartspace font that the user picked (the file the font settings write) off the main
 * thread and sets it on the smartspace's text views; without one they keep the default font.
 */
public final class SmartspaceTextTask implements Runnable {
    private final View[] views;

    public SmartspaceTextTask(View[] views) {
        this.views = views;
    }

    @Override
    public void run() {
        // The first non-null view only supplies a context for the app's files directory.
        for (View view : views) {
            if (view == null) {
                continue;
            }
            File file = new File(view.getContext().getFilesDir(), "smartspace_font.ttf");
            if (!file.exists()) {
                // Without a font file no view is changed and the loop stops.
                return;
            }
            Typeface typeface = Typeface.createFromFile(file);
            for (View target : views) {
                if (target instanceof TextView) {
                    // This task runs off the main thread, so each typeface change is posted to its
                    // view.
                    target.post(() -> ((TextView) target).setTypeface(typeface));
                }
            }
            // The font is loaded once; the inner loop has already covered every view.
            return;
        }
    }
}
