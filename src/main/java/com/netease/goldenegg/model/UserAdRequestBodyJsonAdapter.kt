/*
 * Reads and writes UserAdRequestBody as a JSON object through Moshi's streaming API, with one
 * non-null Int adapter shared by both fields. fromJson collects each field into a nullable local
 * while scanning keys in any order. It builds the object only after the closing brace is consumed,
 * so a missing field is reported once the whole object has been read.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserAdRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserAdRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "value")

  /**
   * nonNull makes a JSON null for either field throw rather than return null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(UserAdRequestBody)"

  override fun fromJson(reader: JsonReader): UserAdRequestBody {
    var type: Int? = null
    var value: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys may arrive in any order, and a repeated key overwrites the earlier value; for example
      // {"type":1,"type":2} yields type 2.
      when (reader.selectName(options)) {
        0 -> type = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'type' was null at ${reader.path}")
        1 -> value = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'value_' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserAdRequestBody(
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        value = value ?: throw JsonDataException(
            "Required property 'value_' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: UserAdRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("value")
    intAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
