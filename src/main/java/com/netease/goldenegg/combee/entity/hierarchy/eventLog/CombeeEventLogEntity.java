/*
 * Logs an analytics event sent over Combee. Post uses the filter type to choose between a
 * per-unique-device write and a plain write in EventLogUtil, then replies with an empty entity.
 */
package com.netease.goldenegg.combee.entity.hierarchy.eventLog;

import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.util.EventLogUtil;

import java.util.Map;

public class CombeeEventLogEntity {

	@SerializedName("event_id")
	public String eventId;

	@SerializedName("parameters")
	public Map<String,Object> parameters;

	@SerializedName("filter_type")
	public CombeeFilterTypeEnum filterType;

	@ProcessorType(Message.OperationEnum.Post)
	private static RequestHandlerResult Post(CombeeEventLogEntity entity) {
		Log.d("[EventLog.Info]","combee event log request, event name=" + entity.eventId);
		// Only UniqueDevice takes this branch; None and a missing (null) filter type both fall
		// through to the plain write.
		if(CombeeFilterTypeEnum.UniqueDevice == entity.filterType)
		{
			EventLogUtil.writeByUniqueDevice(entity.eventId, entity.parameters);
		}
		else {
			EventLogUtil.write(entity.eventId, entity.parameters);
		}

		// A fresh entity is returned rather than the request, so the reply carries no event id or
		// parameters.
		return RequestHandlerResult.createSingleEntity(new CombeeEventLogEntity());
	}
}
