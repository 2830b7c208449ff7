/*
 * Mutable static channel names, shared app-wide and writable by any code.
 */
package com.netease.goldenegg.storage;

public class CommonInfoStore {
    public static String appChanelName  ="test";
    public static String shuyiChannelName  ="netease.test_cps_dev";
}
