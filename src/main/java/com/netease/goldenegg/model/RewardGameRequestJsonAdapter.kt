/*
 * Reads and writes RewardGameRequest as a JSON object with one string field, game_id. fromJson
 * skips every other key and keeps the last game_id value if the key repeats. It throws
 * JsonDataException when game_id is null or absent. toJson throws NullPointerException for a null
 * value instead of writing JSON null, so callers that need JSON null must wrap the adapter with
 * nullSafe.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RewardGameRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RewardGameRequest>() {
  /**
   * game_id is the only known name, so it is index 0, and any other key makes selectName return
   * -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("game_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  override fun toString(): String = "GeneratedJsonAdapter(RewardGameRequest)"

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RewardGameRequest {
    var gameId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> gameId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'gameId' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RewardGameRequest(
        gameId = gameId ?: throw JsonDataException(
            "Required property 'gameId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RewardGameRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("game_id")
    stringAdapter.toJson(writer, value.gameId)
    writer.endObject()
  }
}
