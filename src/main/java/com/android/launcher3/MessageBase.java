package com.android.launcher3;

/**
 * Base of the small protocol messages written field by field; cachedSize is -1 until the size is
 * computed. A message without fields writes nothing.
 */
public abstract class MessageBase {
    /**
     * -1 means not computed yet, because 0 is a valid size for a message without fields.
     */
    public int cachedSize = -1;

    public void writeTo(CodedOutput output) throws CodedOutput.WriteException {
    }

    public int getSerializedSize() {
        return 0;
    }
}
