// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: list checks.
package com.cmcm.cmgame.utils;

import java.util.List;

public final class ListUtils {
    private ListUtils() {}

    public static boolean isEmpty(List<?> list) { return list == null || list.isEmpty(); }
    public static boolean isNotEmpty(List<?> list) { return !isEmpty(list); }
}
