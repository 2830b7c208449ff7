/*
 * Reads and writes SMSCodeRequestBody as a JSON object with a single string field, mobile.
 * fromJson ignores other keys, and a repeated mobile key keeps its last value. A null value fails
 * during the read, and an absent key fails after endObject, both with JsonDataException. toJson
 * writes the one field and throws for a null body.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SMSCodeRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SMSCodeRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mobile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(SMSCodeRequestBody)"

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): SMSCodeRequestBody {
    var mobile: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at this point; it does not fall through to the missing-property
        // error below.
        0 -> mobile = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'mobile' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SMSCodeRequestBody(
        mobile = mobile ?: throw JsonDataException(
            "Required property 'mobile' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: SMSCodeRequestBody?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mobile")
    stringAdapter.toJson(writer, value.mobile)
    writer.endObject()
  }
}
