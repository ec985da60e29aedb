package com.android.launcher3;

import android.graphics.Bitmap;

public interface ImageProcessor {
	public String getName();

	/**
	 * Reports its result through the callback.
	 */
	public Object process(ImagePool pool,
			Bitmap bitmap,
			TargetSize size,
			ResultCallback<? super Bitmap> callback);
}
