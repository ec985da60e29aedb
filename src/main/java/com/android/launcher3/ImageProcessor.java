/*
 * Contract for a named bitmap transform given a pool and target size, completing through a Kotlin
 * Continuation.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import kotlin.coroutines.Continuation;

public interface ImageProcessor {
	public String getName();

	public Object process(ImagePool pool,
			Bitmap bitmap,
			TargetSize size,
			Continuation<? super Bitmap> callback);
}
