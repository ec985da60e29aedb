package com.android.launcher3;

/**
 * The field layout of a lite message: its default instance, the encoded field info and the
 * objects (field names and classes) the info refers to.
 */
public class MessageInfo {
    public final Object defaultInstance;
    public final String info;
    public final Object[] objects;

    /**
     * The array is kept as given, not copied, so later changes to it show through.
     */
    public MessageInfo(Object defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
