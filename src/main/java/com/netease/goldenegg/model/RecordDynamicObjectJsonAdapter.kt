/*
 * Reads and writes RecordDynamicObject as JSON, where both keys are optional and may be null. An
 * absent key or a null value leaves the property null, so parsing fails only on malformed values
 * and never on missing ones.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecordDynamicObjectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordDynamicObject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("game_session_id",
      "refresh_time_ms")

  /**
   * nullSafe turns a JSON null into a Kotlin null, which matches the nullable properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): RecordDynamicObject {
    var gameSessionId: String? = null
    var refreshTimeMs: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> gameSessionId = nullableStringAdapter.fromJson(reader)
        // refresh_time_ms is read as a Long, so values beyond the Int range, such as millisecond
        // timestamps, still fit.
        1 -> refreshTimeMs = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RecordDynamicObject(
        gameSessionId = gameSessionId,
        refreshTimeMs = refreshTimeMs
    )
  }

  override fun toJson(writer: JsonWriter, value: RecordDynamicObject?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("game_session_id")
    // A null property is written through nullValue. Whether the key then appears with null or is
    // dropped depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.gameSessionId)
    writer.name("refresh_time_ms")
    nullableLongAdapter.toJson(writer, value.refreshTimeMs)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RecordDynamicObject)"
}
