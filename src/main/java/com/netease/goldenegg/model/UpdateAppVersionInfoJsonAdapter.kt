/*
 * Converts UpdateAppVersionInfo to and from JSON with Moshi's streaming reader and writer. The
 * nested object is handled by an AppVersionInfo adapter that is obtained once from the Moshi
 * instance at construction. Reading matches each key against a prebuilt options table, keeps the
 * last "android" value seen, skips unknown keys, and fails if the key never appears. Writing
 * always emits that single key.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UpdateAppVersionInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UpdateAppVersionInfo>() {
  /**
   * selectName returns index 0 for "android" in this table and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  private val appVersionInfoAdapter: JsonAdapter<AppVersionInfo> =
      moshi.adapter(AppVersionInfo::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(UpdateAppVersionInfo)"

  override fun fromJson(reader: JsonReader): UpdateAppVersionInfo {
    var android: AppVersionInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> android = appVersionInfoAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'android' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdateAppVersionInfo(
        android = android ?: throw JsonDataException(
            "Required property 'android' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: UpdateAppVersionInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    appVersionInfoAdapter.toJson(writer, value.android)
    writer.endObject()
  }
}
