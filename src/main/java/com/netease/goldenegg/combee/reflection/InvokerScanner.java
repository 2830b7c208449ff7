package com.netease.goldenegg.combee.reflection;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Scan for statically defined method invoker.
 */
class InvokerScanner {
    /**
     * Scan the given className for method invoker.
     * @param className The class must start with certain prefix to be scanned.
     * @return The scanned invoker list.
     */

    static List<EntityInvoker> scanStaticInvoker(String className) {

        // Classes outside the entity hierarchy yield an empty list rather than an error.
        if (!className.startsWith(packagePrefix)) {
            return new ArrayList<>();
        }

        try {
            Class entityClass = Class.forName(className);
            List<EntityInvoker> entityInvokerList = new ArrayList<>();
            for (Method method : entityClass.getDeclaredMethods()) {
                // setAccessible lets the private static handlers in the entity classes be invoked
                // later.
                if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(ProcessorType.class)) {
                    method.setAccessible(true);
                    ProcessorType processor = method.getAnnotation(ProcessorType.class);
                    String api = ReflectionMeta.getApiFromClass(entityClass);
                    String url = UrlNormalizer.methodToNormalizedUrl(api, method.getName(), processor.value());
                    EntityInvoker invoker = new EntityInvoker(method, processor.value(), url);
                    entityInvokerList.add(invoker);
                }
            }

            return entityInvokerList;
        } catch (ClassNotFoundException | NullPointerException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Class name prefix for all entity classes.
     */
    static final String packagePrefix = "com.netease.goldenegg.combee.entity.hierarchy.";
}
