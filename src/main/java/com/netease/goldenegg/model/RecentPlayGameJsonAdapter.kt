/*
 * Converts a RecentPlayGame to and from a JSON object with Moshi, and requires all eight
 * properties to be present and non-null. fromJson reads the object once, matches each key against
 * the options table and stores each value in a local; it checks for missing properties only after
 * the object closes. toJson writes the same eight keys in the same order. Two JSON keys differ
 * from the property names: "entity_id" fills gameId and "description" fills desc.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecentPlayGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecentPlayGame>() {
  /**
   * selectName returns a key's position in this list, so the numbered branches in fromJson depend
   * on this order. Inserting a key in the middle shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "name", "type",
      "fact_game_id", "description", "url", "image", "icon")

  /**
   * nonNull makes a JSON null fail here with a JsonDataException, before the elvis checks below
   * are reached.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * Reads type as an Int, so a value that is not a whole number within Int range makes the read
   * fail.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  override fun fromJson(reader: JsonReader): RecentPlayGame {
    reader.beginObject()
    // Every local starts as null, so a null after the loop means the key never appeared. A key
    // that appears twice keeps its last value.
    var gameId: String? = null
    var name: String? = null
    var type: Int? = null
    var factGameId: String? = null
    var description: String? = null
    var url: String? = null
    var image: String? = null
    var icon: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gameId = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'gameId' was null at ${reader.path}")
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'name' was null at ${reader.path}")
        }
        2 -> {
          type = intAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'type' was null at ${reader.path}")
        }
        3 -> {
          factGameId = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'factGameId' was null at ${reader.path}")
        }
        4 -> {
          // The JSON key "description" fills the desc property, which is why the error message
          // names desc.
          description = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'desc' was null at ${reader.path}")
        }
        5 -> {
          url = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'url' was null at ${reader.path}")
        }
        6 -> {
          image = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'image' was null at ${reader.path}")
        }
        7 -> {
          icon = stringAdapter.fromJson(reader) ?: throw
              JsonDataException("Non-null value 'icon' was null at ${reader.path}")
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader on the next key, so extra
          // fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    // endObject runs before the required checks, so a missing-property message gives the path of
    // the object itself, such as $[2] inside an array, and not a field.
    reader.endObject()
    // Only the first absent property in this order is reported. For example, an object that lacks
    // both name and icon fails on name.
    return RecentPlayGame(
        gameId = gameId ?: throw JsonDataException("Required property 'gameId' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
        factGameId = factGameId ?: throw JsonDataException("Required property 'factGameId' missing at ${reader.path}"),
        desc = description ?: throw JsonDataException("Required property 'desc' missing at ${reader.path}"),
        url = url ?: throw JsonDataException("Required property 'url' missing at ${reader.path}"),
        image = image ?: throw JsonDataException("Required property 'image' missing at ${reader.path}"),
        icon = icon ?: throw JsonDataException("Required property 'icon' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RecentPlayGame?) {
    // A null RecentPlayGame cannot be written; callers that need to write null must wrap this
    // adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("entity_id")
    stringAdapter.toJson(writer, value.gameId)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("fact_game_id")
    stringAdapter.toJson(writer, value.factGameId)
    writer.name("description")
    stringAdapter.toJson(writer, value.desc)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RecentPlayGame)"
}
