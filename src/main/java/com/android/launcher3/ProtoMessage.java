package com.android.launcher3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite protocol messages. A message answers the numbered requests of dynamicMethod:
 * 1 is-initialized, 3 message info, 4 a new instance, 5 a new builder, 6 the default instance.
 */
public abstract class ProtoMessage<M, B> {
    /**
     * ConcurrentHashMap takes no null key or value; registering a type again replaces its
     * instance.
     */
    private static final Map<Class<?>, Object> defaultInstances = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, Object defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public static <E> ProtoList<E> mutableCopy(ProtoList<E> list) {
        ProtoArrayList<E> copy = new ProtoArrayList<>();
        // The copy can always be changed, even when the source is EMPTY.
        copy.addAll(list);
        return copy;
    }

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    public final B createBuilder() {
        // Request 5 answers with a new builder; the cast is unchecked.
        return (B) dynamicMethod(5, null, null);
    }
}
