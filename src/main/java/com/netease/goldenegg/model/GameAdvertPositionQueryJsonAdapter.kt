/*
 * Converts GameAdvertPositionQuery to and from a JSON object with a single game_id string field.
 * Reading walks the object's names, keeps the game_id value, skips every other name, and builds
 * the query only after the whole object has been consumed; writing always emits exactly that one
 * field.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("RedundantVisibilityModifier")
public class GameAdvertPositionQueryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameAdvertPositionQuery>() {
    /**
     * selectName returns 0 for game_id and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("game_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    public override fun fromJson(reader: JsonReader): GameAdvertPositionQuery {
        // Stays null until game_id is read; if game_id is repeated, the last value wins.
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
        // An object without game_id, such as {}, fails here with a JsonDataException naming the
        // reader path.
        return GameAdvertPositionQuery(
            gameId = gameId ?: throw JsonDataException(
                "Required property 'gameId' missing at ${reader.path}")
        )
    }

    public override fun toJson(writer: JsonWriter, value: GameAdvertPositionQuery?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("game_id")
        stringAdapter.toJson(writer, value.gameId)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(GameAdvertPositionQuery)"
}
