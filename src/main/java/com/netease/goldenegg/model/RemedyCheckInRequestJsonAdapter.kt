/*
 * Maps RemedyCheckInRequest to and from a JSON object that holds one required "status" string. Any
 * other keys are skipped when reading.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemedyCheckInRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RemedyCheckInRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): RemedyCheckInRequest {
    reader.beginObject()
    // Stays null until the status key is read, which is how a missing key is detected after the
    // loop.
    var status: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for status is rejected here, so {"status":null} fails at this point, while
        // {} fails later as a missing property.
        0 -> status = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'status' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The missing-status error is raised after endObject, so it reports the path of the object
    // itself.
    reader.endObject()
    return RemedyCheckInRequest(
        status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RemedyCheckInRequest?) {
    // Writing null is refused; wrap this adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RemedyCheckInRequest)"
}
