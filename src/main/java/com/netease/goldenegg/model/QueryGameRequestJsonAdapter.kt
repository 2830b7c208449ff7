/*
 * Reads and writes QueryGameRequest as a JSON object with the keys type and fact_game_id. fromJson
 * accepts both in any order, skips any other key and throws JsonDataException if either is null or
 * absent. toJson always emits type first, then fact_game_id.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class QueryGameRequestJsonAdapter(moshi: Moshi) : JsonAdapter<QueryGameRequest>() {
    /**
     * Index 0 maps to type and 1 to fact_game_id, and the when branches in fromJson rely on this
     * order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "fact_game_id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java)
        .nonNull()
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
        .nonNull()

    override fun fromJson(reader: JsonReader): QueryGameRequest {
        var gameType: Int? = null
        var factGameId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gameType = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'gameType' was null at ${reader.path}"
                )
                1 -> factGameId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'factGameId' was null at ${reader.path}"
                )
                -1 -> {
                    // selectName gives -1 for any other key, for example entity_id, and both its
                    // name and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The request is built only after endObject, so {"type":1} on its own fails here with
        // "Required property 'factGameId' missing".
        return QueryGameRequest(
            gameType = gameType ?: throw JsonDataException("Required property 'gameType' missing at ${reader.path}"),
            factGameId = factGameId
                ?: throw JsonDataException("Required property 'factGameId' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: QueryGameRequest?) {
        // A null request is rejected outright rather than written as a JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value.gameType)
        writer.name("fact_game_id")
        stringAdapter.toJson(writer, value.factGameId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(QueryGameRequest)"
    }
}
