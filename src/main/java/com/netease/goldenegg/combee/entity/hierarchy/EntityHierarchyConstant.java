/*
 * Supplies the two reserved entity id strings; singleton entities accept only getOnlyOneId().
 */
package com.netease.goldenegg.combee.entity.hierarchy;

public class EntityHierarchyConstant {
    private static final String onlyOneId = "_only_one";
    private static final String allId = "_all";
    public static String getAllId(){
        return allId;
    }
    public static String getOnlyOneId() {
        return onlyOneId;
    }
}
