package com.netease.goldenegg.combee.reflection;

import com.google.common.base.CaseFormat;

/**
 * Reflection functions.
 */

public class ReflectionMeta {
    /**
     * Get api name from {@link Class}
     * @param clazz The entity class.
     * @return api name string.
     */

    public static String getApiFromClass(Class<?> clazz) {
        // Keeps the package segment between the prefix and the class name. For example,
        // "...hierarchy.userSession.UserSessionEntity" gives "userSession", which becomes
        // "user-session".
        String className = clazz.getName();
        int startIndex = InvokerScanner.packagePrefix.length();
        int endIndex = className.lastIndexOf(".");
        className = className.substring(startIndex, endIndex);

        return CaseFormat.LOWER_CAMEL.to(CaseFormat.LOWER_HYPHEN, className);
    }
}
