/*
 * Reads and writes WalletBalance as a JSON object with coin and cash keys. fromJson collects both
 * values in one pass and skips any other key. Once the object closes, it throws JsonDataException
 * if either key was missing, since neither has a default.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WalletBalanceJsonAdapter(moshi: Moshi) : JsonAdapter<WalletBalance>() {
    private val options: JsonReader.Options = JsonReader.Options.of("coin", "cash")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java).nonNull()

    override fun fromJson(reader: JsonReader): WalletBalance {
        var coin: Long? = null
        var cash: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either key is rejected, and a repeated key keeps its last value.
                0 -> coin = longAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'coin' was null at ${reader.path}")
                1 -> cash = longAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'cash' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"coin":5} parses to the end and then fails here because cash is missing, while
        // {"coin":5,"cash":0,"x":1} gives coin 5 and cash 0.
        return WalletBalance(
                coin = coin ?: throw JsonDataException("Required property 'coin' missing at ${reader.path}"),
                cash = cash ?: throw JsonDataException("Required property 'cash' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: WalletBalance?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin")
        longAdapter.toJson(writer, value.coin)
        writer.name("cash")
        longAdapter.toJson(writer, value.cash)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WalletBalance)"
}
