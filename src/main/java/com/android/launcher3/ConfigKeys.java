/*
 * Holds one shared descriptor built from five short key names.
 */
package com.android.launcher3;

public class ConfigKeys {
    public static ConfigSerialDescriptors.ConfigSerialDescriptor keys = ConfigSerialDescriptors.ConfigSerialDescriptor
            .of("nm", "p", "s", "r", "hd");
}
