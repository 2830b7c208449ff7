/*
 * Converts between JSON objects and GameSubModule values for Moshi. fromJson walks the object key
 * by key and matches each key against a fixed name table. It decodes each value with the shared
 * int, string or List<Game> adapter into a local slot, and builds the data class only after the
 * object closes and every slot is filled. toJson writes the same nine keys back in table order
 * with the same adapters, so a round trip keeps JSON names such as description and items.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GameSubModuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GameSubModule>() {
  /**
   * Index order here is the contract with the when branches in fromJson, because selectName
   * returns the position of the matched name, so 0 is id and 8 is items. Inserting or reordering a
   * name without renumbering the branches sends values into the wrong slot. Three keys differ from
   * their properties: description maps to desc, item_total_num to itemCount and items to games.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "module_name", "name",
      "description", "icon", "first_play_reward", "module_type", "item_total_num", "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  /**
   * Types.newParameterizedType supplies the full List<Game> type so Moshi resolves an element
   * adapter for Game rather than a raw list. nonNull makes an explicit JSON null an error instead
   * of a null list.
   */
  private val listOfGameAdapter: JsonAdapter<List<Game>> =
      moshi.adapter<List<Game>>(Types.newParameterizedType(List::class.java, Game::class.java))
      .nonNull()

  override fun fromJson(reader: JsonReader): GameSubModule {
    var id: Int? = null
    var moduleName: String? = null
    var name: String? = null
    var desc: String? = null
    var icon: String? = null
    var firstPlayReward: Int? = null
    var moduleType: Int? = null
    var itemCount: Int? = null
    var games: List<Game>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier slot, so the last occurrence wins.
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'id' was null at ${reader.path}")
        1 -> moduleName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'moduleName' was null at ${reader.path}")
        2 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'name' was null at ${reader.path}")
        3 -> desc = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'desc' was null at ${reader.path}")
        4 -> icon = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'icon' was null at ${reader.path}")
        5 -> firstPlayReward = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'firstPlayReward' was null at ${reader.path}")
        6 -> moduleType = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'moduleType' was null at ${reader.path}")
        7 -> itemCount = intAdapter.fromJson(reader)
            ?: throw JsonDataException("Non-null value 'itemCount' was null at ${reader.path}")
        8 -> games = listOfGameAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'games' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName must run before skipValue,
          // which then drops the entire value, nested objects or arrays included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required checks run only here, after endObject has consumed the whole object, so an absent
    // key fails with JsonDataException even if every other key was valid. No field has a default,
    // so all nine keys must be present.
    return GameSubModule(
        id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
        moduleName = moduleName
            ?: throw JsonDataException("Required property 'moduleName' missing at ${reader.path}"),
        name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
        desc = desc ?: throw JsonDataException("Required property 'desc' missing at ${reader.path}"),
        icon = icon ?: throw JsonDataException("Required property 'icon' missing at ${reader.path}"),
        firstPlayReward = firstPlayReward ?: throw JsonDataException(
            "Required property 'firstPlayReward' missing at ${reader.path}"),
        moduleType = moduleType
            ?: throw JsonDataException("Required property 'moduleType' missing at ${reader.path}"),
        itemCount = itemCount
            ?: throw JsonDataException("Required property 'itemCount' missing at ${reader.path}"),
        games = games ?: throw JsonDataException("Required property 'games' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: GameSubModule?) {
    // Writing a null GameSubModule is rejected outright; callers wanting null output must wrap the
    // adapter with nullSafe.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("module_name")
    stringAdapter.toJson(writer, value.moduleName)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.desc)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("first_play_reward")
    intAdapter.toJson(writer, value.firstPlayReward)
    writer.name("module_type")
    intAdapter.toJson(writer, value.moduleType)
    writer.name("item_total_num")
    intAdapter.toJson(writer, value.itemCount)
    writer.name("items")
    listOfGameAdapter.toJson(writer, value.games)
    writer.endObject()
  }

  /**
   * Yields GeneratedJsonAdapter(GameSubModule); the 40 only sets the builder's starting capacity.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("GameSubModule").append(')')
  }
}
