/*
 * Maps UserInfo to and from JSON with Moshi's streaming API, using three delegate adapters created
 * once in the constructor. A non-null String adapter handles the three text fields, a non-null
 * Long adapter handles create_time, and a null-tolerant String adapter handles mobile. fromJson
 * fills one nullable local per field as keys arrive, then requires four of them when constructing
 * the object. toJson writes all five keys in declaration order.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserInfo>() {
  /**
   * Option indices 0 to 4 follow this order and select the when branches in fromJson, so
   * reordering the list without the branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "nickname",
      "avatar_image_url", "create_time", "mobile")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType).nonNull()

  /**
   * nullSafe reads a JSON null as null and accepts a null mobile when writing, unlike the nonNull
   * adapters above.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java).nullSafe()

  override fun toString(): String = "GeneratedJsonAdapter(UserInfo)"

  override fun fromJson(reader: JsonReader): UserInfo {
    var entityId: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var createTime: Long? = null
    var mobile: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entityId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'entityId' was null at ${reader.path}")
        1 -> nickname = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'nickname' was null at ${reader.path}")
        2 -> avatar = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'avatar' was null at ${reader.path}")
        3 -> createTime = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'createTime' was null at ${reader.path}")
        // There is no null check here, so a JSON null and a missing mobile key both leave mobile
        // null.
        4 -> mobile = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserInfo(
        entityId = entityId ?: throw JsonDataException(
            "Required property 'entityId' missing at ${reader.path}"),
        nickname = nickname ?: throw JsonDataException(
            "Required property 'nickname' missing at ${reader.path}"),
        avatar = avatar ?: throw JsonDataException(
            "Required property 'avatar' missing at ${reader.path}"),
        createTime = createTime ?: throw JsonDataException(
            "Required property 'createTime' missing at ${reader.path}"),
        mobile = mobile
    )
  }

  override fun toJson(writer: JsonWriter, value: UserInfo?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity_id")
    stringAdapter.toJson(writer, value.entityId)
    writer.name("nickname")
    stringAdapter.toJson(writer, value.nickname)
    writer.name("avatar_image_url")
    stringAdapter.toJson(writer, value.avatar)
    writer.name("create_time")
    longAdapter.toJson(writer, value.createTime)
    // The key is written even for a null mobile; whether it then appears as null or is dropped
    // depends on the writer's serializeNulls setting.
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value.mobile)
    writer.endObject()
  }
}
