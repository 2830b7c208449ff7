/*
 * Reads and writes FeedbackRequest with Moshi's streaming API: fromJson collects content, skips
 * unknown keys and builds the object only after the closing brace, while toJson writes the single
 * key.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeedbackRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FeedbackRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java).nonNull()

  /**
   * Capacity 38 is a size hint; the built string, GeneratedJsonAdapter(FeedbackRequest), is 37
   * characters.
   */
  override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FeedbackRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): FeedbackRequest {
    var content: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws immediately, while a missing key throws only after the loop; a
        // repeated key keeps the last value.
        0 -> content = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'content' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FeedbackRequest(
        content = content ?: throw JsonDataException("Required property 'content' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: FeedbackRequest?) {
    // A null value is rejected here, so callers must wrap this adapter with nullSafe to emit a
    // JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value.content)
    writer.endObject()
  }
}
