/*
 * Maps the latest withdrawal record between JSON and LatestUserWithdrawInfo. fromJson fills a name
 * slot from user_name and a number slot from delta, skips unknown keys, and builds the object once
 * the JSON object closes. toJson writes both keys in that order, so user_name "a" with delta 5
 * becomes {"user_name":"a","delta":5}.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LatestUserWithdrawInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LatestUserWithdrawInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user_name", "delta")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * delta is read as a 64-bit Long, so values beyond Int range still decode; a fractional or
   * out-of-range number is rejected by the reader.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

  override fun fromJson(reader: JsonReader): LatestUserWithdrawInfo {
    var userName: String? = null
    var delta: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> userName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userName' was null at ${reader.path}")
        1 -> delta = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'delta' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are mandatory and have no defaults; a missing key throws only after endObject,
    // once the whole object has been read.
    return LatestUserWithdrawInfo(
        userName = userName
            ?: throw JsonDataException("Required property 'userName' missing at ${reader.path}"),
        delta = delta ?: throw JsonDataException("Required property 'delta' missing at ${reader.path}")
    )
  }

  /**
   * Null input is refused; wrap the adapter with nullSafe to emit JSON null.
   */
  override fun toJson(writer: JsonWriter, value: LatestUserWithdrawInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user_name")
    stringAdapter.toJson(writer, value.userName)
    writer.name("delta")
    longAdapter.toJson(writer, value.delta)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("LatestUserWithdrawInfo").append(')')
  }
}
