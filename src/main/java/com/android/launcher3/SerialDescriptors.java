package com.android.launcher3;

/**
 * Descriptions of serialized objects.
 */
public class SerialDescriptors {
    /**
     * The field names of a serialized object, in order.
     */
    public static class SerialDescriptor {
        public final String[] names;

        public SerialDescriptor(String[] names) {
            // Keeps the array itself; of() is the way to pass in a copy.
            this.names = names;
        }

        public static SerialDescriptor of(String... names) {
            // The copy keeps later changes to the caller's array out of the descriptor.
            return new SerialDescriptor(names.clone());
        }
    }
}
