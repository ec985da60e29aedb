/*
 * Static holder for shared state plus a counter that decrementRemaining lowers but never below
 * zero; it always returns 0.
 */
package com.android.launcher3;

public class SharedCounter {
	public static volatile SharedHolder sharedHolder;
	public static int remaining;
	public static volatile SharedState sharedState;

	public static float decrementRemaining(String tag) {
		if (remaining > 0) {
			remaining--;
		}
		return 0.0f;
	}
}
