/*
 * Chooses how an event log is written; Gson maps NONE and UNIQUE_DEVICE to these constants.
 */
package com.netease.goldenegg.combee.entity.hierarchy.eventLog;

import com.google.gson.annotations.SerializedName;

public enum CombeeFilterTypeEnum
{
	@SerializedName("NONE")
	None,

	@SerializedName("UNIQUE_DEVICE")
	UniqueDevice
}
