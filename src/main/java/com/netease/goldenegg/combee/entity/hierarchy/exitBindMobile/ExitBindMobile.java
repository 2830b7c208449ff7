/*
 * Empty class with no fields or handlers, so it serializes with no data.
 */
package com.netease.goldenegg.combee.entity.hierarchy.exitBindMobile;

public class ExitBindMobile {
}
