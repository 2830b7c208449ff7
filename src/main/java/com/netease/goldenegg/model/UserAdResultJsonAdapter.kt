/*
 * Turns a JSON object with "entity_id" and "ret" into UserAdResult and back, using Moshi's
 * streaming reader and writer. It relies on one String adapter and one Boolean adapter, both built
 * from the supplied Moshi instance. Parsing tolerates extra keys and any key order, but throws
 * JsonDataException when either field is null or absent. Serialising writes both fields in a fixed
 * order.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserAdResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserAdResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "ret")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * Boolean::class.javaPrimitiveType asks Moshi for the primitive boolean adapter, and nonNull
   * turns a JSON null into an exception.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(UserAdResult)"

  override fun fromJson(reader: JsonReader): UserAdResult {
    var entity_id: String? = null
    var ret: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entity_id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'entity_id' was null at ${reader.path}")
        1 -> ret = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'ret' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserAdResult(
        entity_id = entity_id ?: throw JsonDataException(
            "Required property 'entity_id' missing at ${reader.path}"),
        ret = ret ?: throw JsonDataException("Required property 'ret' missing at ${reader.path}")
    )
  }

  /**
   * A null value is refused here; callers that need null output must wrap this adapter with
   * nullSafe, as the message says.
   */
  override fun toJson(writer: JsonWriter, value: UserAdResult?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity_id")
    stringAdapter.toJson(writer, value.entity_id)
    writer.name("ret")
    booleanAdapter.toJson(writer, value.ret)
    writer.endObject()
  }
}
