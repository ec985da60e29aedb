package com.android.launcher3;

import okio.Source;

/**
 * An okio Source that reads from another source.
 */
public interface ByteSource extends Source {
}
