package com.android.launcher3;

import com.airbnb.lottie.model.animatable.AnimatableValue;

/**
 * Lottie's animatable value of a point, such as a shape's position.
 */
public interface AnimatablePointValue<K, A> extends AnimatableValue<K, A> {
}
