/*
 * Base for strategies that create an object of a given class through newInstance. The static
 * checkInstantiable rejects interfaces and abstract classes with an UnsupportedOperationException
 * that names the class.
 */
package com.android.launcher3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;

public abstract class InstanceFactory
{
    public static void checkInstantiable(Class<?> clazz)
    {
        int mod = clazz.getModifiers();
        // Interface classes also carry the abstract modifier, so this test has to run first or
        // interfaces would get the abstract-class message.
        if (Modifier.isInterface(mod))
        {
            throw new UnsupportedOperationException(new StringBuilder("Interface can't be instantiated! Interface name: ").append(clazz.getName()).toString());
        }
        if (Modifier.isAbstract(mod))
        {
            throw new UnsupportedOperationException(new StringBuilder("Abstract class can't be instantiated! Class name: ").append(clazz.getName()).toString());
        }
    }

    public abstract <T> T newInstance(Class<T> clazz) throws IllegalAccessException, InvocationTargetException;
}
