/*
 * Reads and writes UmengContext as a JSON object with one string field, device_token. fromJson
 * consumes the whole object, skipping unknown names, and keeps the last device_token if the key
 * repeats. A null or absent token fails with JsonDataException. toJson writes the token under the
 * same key and throws NullPointerException when given a null value.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UmengContextJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UmengContext>() {
  private val options: JsonReader.Options = JsonReader.Options.of("device_token")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(UmengContext)"

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): UmengContext {
    var deviceToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, because stringAdapter is nonNull.
        0 -> deviceToken = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'deviceToken' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is fully consumed before the required-field check, so a missing token is reported
    // at the reader's path after the closing brace.
    reader.endObject()
    return UmengContext(
        deviceToken = deviceToken ?: throw JsonDataException(
            "Required property 'deviceToken' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: UmengContext?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_token")
    stringAdapter.toJson(writer, value.deviceToken)
    writer.endObject()
  }
}
