/*
 * Converts GameAdvertPosition to and from JSON using Moshi's streaming reader and writer with one
 * shared non-null String adapter. fromJson gathers the three keys into locals, skipping any
 * others, and constructs the object once the closing brace is read. toJson writes the keys in a
 * fixed order.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GameAdvertPositionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GameAdvertPosition>() {
  /**
   * The indexes 0, 1 and 2 returned by selectName follow this order and must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "provider_type",
      "game_id")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java).nonNull()

  override fun fromJson(reader: JsonReader): GameAdvertPosition {
    var entityId: String? = null
    var providerType: String? = null
    var gameId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch rejects an explicit JSON null at once, and a key repeated in the input keeps
      // its last value.
      when (reader.selectName(options)) {
        0 -> entityId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'entityId' was null at ${reader.path}")
        1 -> providerType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'providerType' was null at ${reader.path}")
        2 -> gameId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'gameId' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected here in argument order; for input holding only entity_id, the
    // provider_type check throws first.
    return GameAdvertPosition(
        entityId = entityId ?: throw JsonDataException("Required property 'entityId' missing at ${reader.path}"),
        providerType = providerType ?: throw JsonDataException("Required property 'providerType' missing at ${reader.path}"),
        gameId = gameId ?: throw JsonDataException("Required property 'gameId' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: GameAdvertPosition?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity_id")
    stringAdapter.toJson(writer, value.entityId)
    writer.name("provider_type")
    stringAdapter.toJson(writer, value.providerType)
    writer.name("game_id")
    stringAdapter.toJson(writer, value.gameId)
    writer.endObject()
  }

  /**
   * Capacity 43 is only a size hint; GeneratedJsonAdapter(GameAdvertPosition) is 40 characters.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GameAdvertPosition").append(')')
  }
}
