/*
 * Reflection helpers. invokeMethod calls a public no-argument method by name. toMap copies an
 * object's instance field values into a map keyed by field name, walking from its class up through
 * its superclasses.
 */
package com.draradex.commonutil.javautil;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtil {

    /**
     * Calls the public no-argument method of that name on the target.
     */
    public static Object invokeMethod(Object target, String methodName) throws NoSuchMethodException {
        // getMethod finds public methods only, inherited ones included. An unknown name throws
        // NoSuchMethodException to the caller.
        Method method = target.getClass().getMethod(methodName);
        try {
            return method.invoke(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            // The exception thrown inside the invoked method is unwrapped and rethrown unchecked.
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * The object's instance fields, its class's and its superclasses', by name.
     */
    public static Map<String, Object> toMap(Object object) {
        Map<String, Object> map = new HashMap<>();
        // The walk stops before Object, so Object's own fields are never read.
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and compiler-made synthetic fields are skipped. When a subclass hides a
                // superclass field of the same name, the subclass value is kept, because the
                // subclass is visited first.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                // Turning off the access check is what lets private and protected fields be read.
                field.setAccessible(true);
                try {
                    map.put(field.getName(), field.get(object));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }
}
