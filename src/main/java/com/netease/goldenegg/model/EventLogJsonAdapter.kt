/*
 * Converts EventLog to and from JSON through Moshi's streaming reader and writer. Reading matches
 * each key against a fixed option list and hands the value to a per-type delegate adapter. Each
 * value is kept in a local until the object closes, and only then are the required fields checked
 * and the EventLog built. Writing emits all seven keys in one fixed order, using the same
 * delegates.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventLogJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EventLog>() {
  /**
   * Order matters: selectName returns the position in this list, so entity_id is 0 and
   * client_create_time is 6, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "event_name",
      "extend_data", "app_channel", "app_version", "device_id", "client_create_time")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java).nonNull()

  /**
   * Reads any JSON value, objects as maps and arrays as lists, and passes a JSON null through as
   * null.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> =
      moshi.adapter<Any?>(Any::class.java).nullSafe()

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java).nonNull()

  override fun fromJson(reader: JsonReader): EventLog {
    var id: String? = null
    var eventName: String? = null
    var extendData: Any? = null
    var appChannel: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var clientCreateTime: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value, and an explicit null for a required key
      // throws here at once.
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
        1 -> eventName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'eventName' was null at ${reader.path}")
        2 -> extendData = nullableAnyAdapter.fromJson(reader)
        3 -> appChannel = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'appChannel' was null at ${reader.path}")
        4 -> appVersion = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'appVersion' was null at ${reader.path}")
        5 -> deviceId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'deviceId' was null at ${reader.path}")
        6 -> clientCreateTime = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'clientCreateTime' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value, nested or not, must be skipped too so that the loop resumes at the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, after the object closes; a missing extend_data is accepted
    // and stays null.
    return EventLog(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        eventName = eventName ?: throw JsonDataException("Required property 'eventName' missing at ${reader.path}"),
        extendData = extendData,
        appChannel = appChannel ?: throw JsonDataException("Required property 'appChannel' missing at ${reader.path}"),
        appVersion = appVersion ?: throw JsonDataException("Required property 'appVersion' missing at ${reader.path}"),
        deviceId = deviceId ?: throw JsonDataException("Required property 'deviceId' missing at ${reader.path}"),
        clientCreateTime = clientCreateTime ?: throw JsonDataException("Required property 'clientCreateTime' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: EventLog?) {
    if (value == null) {
      // Callers that may pass null need the nullSafe wrapper, which writes a JSON null instead of
      // reaching this throw.
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity_id")
    stringAdapter.toJson(writer, value.id)
    writer.name("event_name")
    stringAdapter.toJson(writer, value.eventName)
    writer.name("extend_data")
    nullableAnyAdapter.toJson(writer, value.extendData)
    writer.name("app_channel")
    stringAdapter.toJson(writer, value.appChannel)
    writer.name("app_version")
    stringAdapter.toJson(writer, value.appVersion)
    writer.name("device_id")
    stringAdapter.toJson(writer, value.deviceId)
    writer.name("client_create_time")
    longAdapter.toJson(writer, value.clientCreateTime)
    writer.endObject()
  }

  /**
   * Capacity 34 is an initial size hint; the result, GeneratedJsonAdapter(EventLog), is 30
   * characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("EventLog").append(')')
  }
}
