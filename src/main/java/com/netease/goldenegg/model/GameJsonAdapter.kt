/*
 * Reads and writes Game as a JSON object, mapping keys such as fact_game_id, description and
 * first_play_reward_status onto the properties factGameId, desc and rewardStatus. fromJson gathers
 * each recognised value into a local, skips unknown names, and after the object closes checks that
 * nine fields were present before building the Game. first_play_reward_status is the one optional
 * key: it is applied afterwards with copy, so the value the constructor gives rewardStatus stands
 * when the key is absent. toJson always writes all ten keys, in the order of the options list.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("RedundantVisibilityModifier")
public class GameJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Game>() {
    /**
     * The when branches in fromJson match these positions, from id at 0 to
     * first_play_reward_status at 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "game_id",
        "fact_game_id", "url", "name", "description", "image", "icon", "item_type",
        "first_play_reward_status")

    /**
     * Shared by id, itemType and rewardStatus; a JSON null for any of them fails with a
     * JsonDataException.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    public override fun fromJson(reader: JsonReader): Game {
        var id: Int? = null
        var gameId: String? = null
        var factGameId: String? = null
        var url: String? = null
        var name: String? = null
        var desc: String? = null
        var image: String? = null
        var icon: String? = null
        var itemType: Int? = null
        // Unlike the other locals, rewardStatus may still be null after the loop, which only means
        // the key was absent.
        var rewardStatus: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}")
                1 -> gameId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'gameId' was null at ${reader.path}")
                2 -> factGameId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'factGameId' was null at ${reader.path}")
                3 -> url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'url' was null at ${reader.path}")
                4 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'name' was null at ${reader.path}")
                // Matches the key description at index 5, so the JSON description fills the Kotlin
                // property desc.
                5 -> desc = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'desc' was null at ${reader.path}")
                6 -> image = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'image' was null at ${reader.path}")
                7 -> icon = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'icon' was null at ${reader.path}")
                8 -> itemType = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'itemType' was null at ${reader.path}")
                // If first_play_reward_status is present, it must be a non-null integer; only its
                // absence is tolerated.
                9 -> rewardStatus = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'rewardStatus' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // rewardStatus is not passed to the constructor; the copy replaces it only when the key
        // was read. For example, without the key the constructed value is kept, while
        // first_play_reward_status of 1 gives rewardStatus 1.
        return Game(
            id = id ?: throw JsonDataException(
                    "Required property 'id' missing at ${reader.path}"),
            gameId = gameId ?: throw JsonDataException(
                    "Required property 'gameId' missing at ${reader.path}"),
            factGameId = factGameId ?: throw JsonDataException(
                    "Required property 'factGameId' missing at ${reader.path}"),
            url = url ?: throw JsonDataException(
                    "Required property 'url' missing at ${reader.path}"),
            name = name ?: throw JsonDataException(
                    "Required property 'name' missing at ${reader.path}"),
            desc = desc ?: throw JsonDataException(
                    "Required property 'desc' missing at ${reader.path}"),
            image = image ?: throw JsonDataException(
                    "Required property 'image' missing at ${reader.path}"),
            icon = icon ?: throw JsonDataException(
                    "Required property 'icon' missing at ${reader.path}"),
            itemType = itemType ?: throw JsonDataException(
                    "Required property 'itemType' missing at ${reader.path}")
        ).let { it.copy(rewardStatus = rewardStatus ?: it.rewardStatus) }
    }

    /**
     * Writes desc under description and rewardStatus under first_play_reward_status, so fromJson
     * can read the output back into every field.
     */
    public override fun toJson(writer: JsonWriter, value: Game?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("game_id")
        stringAdapter.toJson(writer, value.gameId)
        writer.name("fact_game_id")
        stringAdapter.toJson(writer, value.factGameId)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.desc)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("item_type")
        intAdapter.toJson(writer, value.itemType)
        writer.name("first_play_reward_status")
        // rewardStatus is always written, even when it came from the constructor and not from the
        // JSON.
        intAdapter.toJson(writer, value.rewardStatus)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(Game)"
}
