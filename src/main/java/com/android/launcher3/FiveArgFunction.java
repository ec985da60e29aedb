/*
 * Marker type for a five-parameter function returning R, built on Kotlin's Function.
 */
package com.android.launcher3;

import kotlin.Function;

public interface FiveArgFunction<P1,P2,P3,P4,P5,R> extends Function<R>
{
}
