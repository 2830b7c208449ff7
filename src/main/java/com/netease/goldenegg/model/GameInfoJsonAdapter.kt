/*
 * Reads and writes GameInfo as a JSON object whose keys, such as entity_id and has_recv_reward,
 * differ from the Kotlin property names. fromJson collects each recognised field into a local
 * nullable variable and skips unknown names. Only after the closing brace does it check that every
 * required field was seen, and then it calls the constructor. toJson writes all ten keys in a
 * fixed order, using the same per-type adapters, which are built once from the Moshi instance
 * passed in.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("RedundantVisibilityModifier")
public class GameInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameInfo>() {
    /**
     * The when branches in fromJson switch on this index order, with entity_id at 0 and
     * advert_info at 9. Reordering this list without renumbering the branches would put values
     * into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "name", "type",
        "description", "url", "image", "last_play_time", "last_update_time", "has_recv_reward",
        "advert_info")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    /**
     * nullSafe lets a JSON null for last_play_time come back as Kotlin null instead of failing,
     * unlike the nonNull adapters around it.
     */
    private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nullSafe()

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java).nonNull()

    /**
     * Reads the advert_info array using the adapter Moshi provides for AdvertInfo; a JSON null
     * gives a null list.
     */
    private val nullableListOfAdvertInfoAdapter: JsonAdapter<List<AdvertInfo>?> =
        moshi.adapter<List<AdvertInfo>?>(Types.newParameterizedType(List::class.java,
        AdvertInfo::class.java)).nullSafe()

    public override fun fromJson(reader: JsonReader): GameInfo {
        // Every local starts null, so a missing key can be told apart from a present one; a
        // duplicate key overwrites the earlier value, so the last one wins.
        var gameId: String? = null
        var name: String? = null
        var type: Int? = null
        var description: String? = null
        var url: String? = null
        var image: String? = null
        var lastPlayTime: Long? = null
        var lastUpdateTime: Long? = null
        var hasReward: Boolean? = null
        var advertInfo: List<AdvertInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, the name url gives 4 and lands in the url branch, while an unexpected
            // key such as extra gives -1.
            when (reader.selectName(options)) {
                0 -> gameId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'gameId' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'name' was null at ${reader.path}")
                2 -> type = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'type' was null at ${reader.path}")
                3 -> description = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'description' was null at ${reader.path}")
                4 -> url = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'url' was null at ${reader.path}")
                5 -> image = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'image' was null at ${reader.path}")
                // Nothing is thrown here: a null last_play_time and a missing one both leave
                // lastPlayTime null.
                6 -> lastPlayTime = nullableLongAdapter.fromJson(reader)
                7 -> lastUpdateTime = longAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'lastUpdateTime' was null at ${reader.path}")
                8 -> hasReward = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'hasReward' was null at ${reader.path}")
                9 -> advertInfo = nullableListOfAdvertInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks wait until here because keys may come in any order. For instance, an
        // object lacking last_update_time fails on that property with a JsonDataException even if
        // every other key is present.
        return GameInfo(
            gameId = gameId ?: throw JsonDataException(
                    "Required property 'gameId' missing at ${reader.path}"),
            name = name ?: throw JsonDataException(
                    "Required property 'name' missing at ${reader.path}"),
            type = type ?: throw JsonDataException(
                    "Required property 'type' missing at ${reader.path}"),
            description = description ?: throw JsonDataException(
                    "Required property 'description' missing at ${reader.path}"),
            url = url ?: throw JsonDataException(
                    "Required property 'url' missing at ${reader.path}"),
            image = image ?: throw JsonDataException(
                    "Required property 'image' missing at ${reader.path}"),
            lastPlayTime = lastPlayTime,
            lastUpdateTime = lastUpdateTime ?: throw JsonDataException(
                    "Required property 'lastUpdateTime' missing at ${reader.path}"),
            hasReward = hasReward ?: throw JsonDataException(
                    "Required property 'hasReward' missing at ${reader.path}"),
            advertInfo = advertInfo
        )
    }

    /**
     * Passing null throws at once; a caller that needs null output must wrap this adapter with
     * nullSafe, as the message says.
     */
    public override fun toJson(writer: JsonWriter, value: GameInfo?) {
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
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("last_play_time")
        // Through nullableLongAdapter, a null lastPlayTime is written as JSON null instead of
        // throwing.
        nullableLongAdapter.toJson(writer, value.lastPlayTime)
        writer.name("last_update_time")
        longAdapter.toJson(writer, value.lastUpdateTime)
        writer.name("has_recv_reward")
        booleanAdapter.toJson(writer, value.hasReward)
        writer.name("advert_info")
        nullableListOfAdvertInfoAdapter.toJson(writer, value.advertInfo)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(GameInfo)"
}
