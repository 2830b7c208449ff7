/*
 * Converts between JSON objects and QueryGame. fromJson walks the object key by key, matches each
 * name against options and reads the value with the adapter fitting that property's type and
 * nullability. It builds the QueryGame only after the whole object is consumed and the required
 * properties are checked. toJson writes all eleven keys in a fixed order. The delegate adapters
 * are fetched once from Moshi in the constructor and reused on every call.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QueryGameJsonAdapter(moshi: Moshi) : JsonAdapter<QueryGame>() {
    /**
     * This order is the contract with fromJson: selectName returns a name's index, so "type"
     * yields 2 and goes to the Int branch; inserting or reordering a name without renumbering the
     * when branches routes values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "entity_id",
        "name",
        "type",
        "fact_game_id",
        "description",
        "url",
        "image",
        "icon",
        "last_play_time",
        "last_update_time",
        "advert_info",
    )
    /**
     * nonNull adapters back the required properties, so a JSON null for entity_id, name, type,
     * fact_game_id, description or icon ends in a JsonDataException rather than a null property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
        .nonNull()
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)
        .nonNull()
    /**
     * nullSafe adapters back the optional properties, so a JSON null reads as a Kotlin null and a
     * null property is written as a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
        .nullSafe()
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java)
        .nullSafe()
    private val nullableAdvertInfoAdapter: JsonAdapter<AdvertInfo?> = moshi.adapter(AdvertInfo::class.java)
        .nullSafe()

    /**
     * Each local starts as null so that after the loop null means the key never appeared; a
     * repeated key simply overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): QueryGame {
        var gameId: String? = null
        var gameName: String? = null
        var gameType: Int? = null
        var factGameId: String? = null
        var description: String? = null
        var url: String? = null
        var image: String? = null
        var icon: String? = null
        var lastPlayTime: Long? = null
        var lastUpdateTime: Long? = null
        var advertInfo: AdvertInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gameId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'gameId' was null at ${reader.path}"
                )
                1 -> gameName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'gameName' was null at ${reader.path}"
                )
                2 -> gameType = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'gameType' was null at ${reader.path}"
                )
                3 -> factGameId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'factGameId' was null at ${reader.path}"
                )
                4 -> description = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'desc' was null at ${reader.path}"
                )
                // An explicit null and an absent url key both leave url null, and the two cases
                // cannot be told apart afterwards.
                5 -> url = nullableStringAdapter.fromJson(reader)
                6 -> image = nullableStringAdapter.fromJson(reader)
                7 -> icon = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'icon' was null at ${reader.path}"
                )
                8 -> lastPlayTime = nullableLongAdapter.fromJson(reader)
                9 -> lastUpdateTime = nullableLongAdapter.fromJson(reader)
                10 -> advertInfo = nullableAdvertInfoAdapter.fromJson(reader)
                -1 -> {
                    // For unknown keys skipName consumes the name and skipValue the whole value,
                    // nested objects and arrays included, so the loop stays in step with the
                    // stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked only here, after endObject, so an object lacking icon
        // throws "Required property 'icon' missing" even when every other key is valid.
        return QueryGame(
            gameId = gameId ?: throw JsonDataException("Required property 'gameId' missing at ${reader.path}"),
            gameName = gameName ?: throw JsonDataException("Required property 'gameName' missing at ${reader.path}"),
            gameType = gameType ?: throw JsonDataException("Required property 'gameType' missing at ${reader.path}"),
            factGameId = factGameId
                ?: throw JsonDataException("Required property 'factGameId' missing at ${reader.path}"),
            desc = description
                ?: throw JsonDataException("Required property 'desc' missing at ${reader.path}"),
            url = url,
            image = image,
            icon = icon ?: throw JsonDataException("Required property 'icon' missing at ${reader.path}"),
            lastPlayTime = lastPlayTime,
            lastUpdateTime = lastUpdateTime,
            advertInfo = advertInfo
        )
    }

    override fun toJson(writer: JsonWriter, value: QueryGame?) {
        // The adapter itself refuses a null QueryGame, so callers that may pass null need the
        // nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity_id")
        stringAdapter.toJson(writer, value.gameId)
        writer.name("name")
        stringAdapter.toJson(writer, value.gameName)
        writer.name("type")
        intAdapter.toJson(writer, value.gameType)
        writer.name("fact_game_id")
        stringAdapter.toJson(writer, value.factGameId)
        writer.name("description")
        stringAdapter.toJson(writer, value.desc)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("last_play_time")
        nullableLongAdapter.toJson(writer, value.lastPlayTime)
        writer.name("last_update_time")
        nullableLongAdapter.toJson(writer, value.lastUpdateTime)
        writer.name("advert_info")
        nullableAdvertInfoAdapter.toJson(writer, value.advertInfo)
        writer.endObject()
    }

    /**
     * Returns a fixed label that depends on neither the value nor the Moshi instance.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(QueryGame)"
    }
}
