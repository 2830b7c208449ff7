/*
 * Converts LoginSource to and from JSON, where each of the four string fields may be missing or
 * null. fromJson starts every slot at null and overwrites only the keys it finds, so {"code":"x"}
 * yields code x and the other three null. toJson writes all four names back in table order.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginSourceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginSource>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "device_id", "mac", "sign")

  /**
   * nullSafe turns JSON null into Kotlin null instead of an error, matching the nullable
   * properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  override fun fromJson(reader: JsonReader): LoginSource {
    var code: String? = null
    var deviceId: String? = null
    var mac: String? = null
    var sign: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> deviceId = nullableStringAdapter.fromJson(reader)
        2 -> mac = nullableStringAdapter.fromJson(reader)
        3 -> sign = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so construction never throws here; absent keys pass null, the same as
    // the constructor defaults.
    return LoginSource(
        code = code,
        deviceId = deviceId,
        mac = mac,
        sign = sign
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginSource?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // With Moshi's default serializeNulls off, the writer drops a name whose value is null, so
    // null fields are omitted from the output.
    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("device_id")
    nullableStringAdapter.toJson(writer, value.deviceId)
    writer.name("mac")
    nullableStringAdapter.toJson(writer, value.mac)
    writer.name("sign")
    nullableStringAdapter.toJson(writer, value.sign)
    writer.endObject()
  }

  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("LoginSource").append(')')
  }
}
