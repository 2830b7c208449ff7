/*
 * Gson model of one client event log record. It carries the event name, the app channel, version
 * and device id, a long client creation time, and free-form extra data.
 */
package com.netease.goldenegg.service.EventLog;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class EventLogEntity {

    @SerializedName("entity_id")
    public String entityId;

    @SerializedName("client_create_time")
    public long clientCreateTime;

    @SerializedName("event_name")
    public String eventName;

    @SerializedName("app_channel")
    public String appChannel;

    @SerializedName("app_version")
    public String appVersion;

    @SerializedName("device_id")
    public String deviceId;

    /**
     * A map; Gson writes each value according to its runtime type.
     */
    @SerializedName("extend_data")
    public Map<String, Object> extendData;
}
