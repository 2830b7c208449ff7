/*
 * Converts RequestWithdrawOption values to and from a JSON object with three string fields:
 * entity_id, user_id and withdraw_option_id. One non-null string adapter from the Moshi instance
 * is shared by all three fields. Reading fills a nullable local for each field as names arrive, in
 * any order, and skips unknown names. The object is built only after the closing brace, and
 * reading fails if any field was absent or null. Writing emits all three names in a fixed order
 * and rejects a null value.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RequestWithdrawOptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestWithdrawOption>() {
  /**
   * The position of each name sets the branch in fromJson: entity_id is 0, user_id is 1 and
   * withdraw_option_id is 2. selectName returns -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "user_id",
      "withdraw_option_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(RequestWithdrawOption)"

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RequestWithdrawOption {
    var entityId: String? = null
    var userId: String? = null
    var withdrawOptionId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> entityId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'entityId' was null at ${reader.path}")
        1 -> userId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'userId' was null at ${reader.path}")
        2 -> withdrawOptionId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'withdrawOptionId' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the later value overwrites the earlier one, so the last occurrence wins.
    return RequestWithdrawOption(
        entityId = entityId ?: throw JsonDataException(
            "Required property 'entityId' missing at ${reader.path}"),
        userId = userId ?: throw JsonDataException(
            "Required property 'userId' missing at ${reader.path}"),
        withdrawOptionId = withdrawOptionId ?: throw JsonDataException(
            "Required property 'withdrawOptionId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RequestWithdrawOption?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity_id")
    stringAdapter.toJson(writer, value.entityId)
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userId)
    writer.name("withdraw_option_id")
    stringAdapter.toJson(writer, value.withdrawOptionId)
    writer.endObject()
  }
}
