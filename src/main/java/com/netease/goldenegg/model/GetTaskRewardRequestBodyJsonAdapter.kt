/*
 * Reads and writes the single-field task reward request body. fromJson scans the object for
 * task_type, ignores any other key, and throws JsonDataException if the key is absent or null.
 * toJson always emits exactly one task_type entry, so for taskType = 3 it writes {"task_type":3}.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GetTaskRewardRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GetTaskRewardRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("task_type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  override fun fromJson(reader: JsonReader): GetTaskRewardRequestBody {
    var taskType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is task_type, the only entry in options; a repeated key keeps its last value.
        0 -> taskType = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'taskType' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GetTaskRewardRequestBody(
        taskType = taskType
            ?: throw JsonDataException("Required property 'taskType' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: GetTaskRewardRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("task_type")
    intAdapter.toJson(writer, value.taskType)
    writer.endObject()
  }

  /**
   * The 48 only sizes the StringBuilder; the result is
   * GeneratedJsonAdapter(GetTaskRewardRequestBody).
   */
  override fun toString(): String = buildString(48) {
    append("GeneratedJsonAdapter(").append("GetTaskRewardRequestBody").append(')')
  }
}
