/*
 * Reads and writes TotalReward as a JSON object with one key, cash. The amount stays a JSON string
 * and is never parsed as a number. fromJson skips unknown keys, keeps the last cash value, and
 * throws JsonDataException for a null or missing cash. toJson throws NullPointerException for a
 * null value unless the adapter is wrapped with nullSafe.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TotalRewardJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TotalReward>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cash")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(TotalReward)"

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): TotalReward {
    var cash: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // stringAdapter is nonNull, so a JSON null for cash fails at this point.
        0 -> cash = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'cash' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TotalReward(
        cash = cash ?: throw JsonDataException(
            "Required property 'cash' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: TotalReward?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cash")
    stringAdapter.toJson(writer, value.cash)
    writer.endObject()
  }
}
