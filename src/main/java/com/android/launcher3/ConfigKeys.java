package com.android.launcher3;

public class ConfigKeys {
    /**
     * Field names passed in this order.
     */
    public static WHHKMNHcX2ZycsNjqTTfZU3cI.FebTJTobneEZnssogV keys = WHHKMNHcX2ZycsNjqTTfZU3cI.FebTJTobneEZnssogV
            .xXJ3xOuh4m4xelCEP("nm", "p", "s", "r", "hd");
}
