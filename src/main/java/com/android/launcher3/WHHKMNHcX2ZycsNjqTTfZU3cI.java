package com.android.launcher3;

/**
 * Descriptions of serialized objects under the name ConfigKeys uses.
 */
public class WHHKMNHcX2ZycsNjqTTfZU3cI {
    /**
     * SerialDescriptors.SerialDescriptor under the name ConfigKeys uses.
     */
    public static final class FebTJTobneEZnssogV extends SerialDescriptors.SerialDescriptor {
        public FebTJTobneEZnssogV(String[] names) {
            super(names);
        }

        public static FebTJTobneEZnssogV xXJ3xOuh4m4xelCEP(String... names) {
            return new FebTJTobneEZnssogV(names.clone());
        }
    }
}
