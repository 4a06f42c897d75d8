/*
 * Caches each class's declared fields under its class name, so the reflective lookup runs once per
 * name; inherited fields are not included, since getDeclaredFields returns only the class's own.
 */
package com.velnenix.bean;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class FieldCache {

    private static Map<String, Field[]> cache = new ConcurrentHashMap<String, Field[]>();

    public static Field[] getFields(Class<?> clazz) {
        Field[] fields = null;
        String clazzName = clazz.getName();

        if (cache.containsKey(clazzName)) {
            fields = cache.get(clazzName);
        } else {
            // The lock plus the second check let only one thread store the array for a given name.
            synchronized (cache) {
                if (!cache.containsKey(clazzName)) {
                    cache.put(clazzName, clazz.getDeclaredFields());
                }
            }
            fields = cache.get(clazzName);
        }
        return fields;
    }


}
