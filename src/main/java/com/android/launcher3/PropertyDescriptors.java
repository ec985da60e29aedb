/*
 * Holds one shared serial descriptor built from six property names, in order.
 */
package com.android.launcher3;

public class PropertyDescriptors {
    public static final SerialDescriptors.SerialDescriptor descriptor = SerialDescriptors.SerialDescriptor.of("nm", "c", "o", "fillEnabled", "r", "hd");
}
