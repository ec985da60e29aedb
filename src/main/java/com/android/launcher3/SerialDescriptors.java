package com.android.launcher3;

/**
 * Descriptions of serialized objects.
 */
public class SerialDescriptors {
    /**
     * The field names of a serialized object, in order; a field is found by its index.
     */
    public static class SerialDescriptor {
        public final String[] names;

        public SerialDescriptor(String[] names) {
            this.names = names;
        }

        public static SerialDescriptor of(String... names) {
            return new SerialDescriptor(names.clone());
        }

        public int indexOf(String name) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(name)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
