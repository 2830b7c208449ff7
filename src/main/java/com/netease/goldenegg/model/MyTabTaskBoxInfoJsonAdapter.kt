/*
 * Converts MyTabTaskBoxInfo to and from JSON objects keyed in snake_case. fromJson matches each
 * key against a prebuilt options table and stores values in nullable locals, so keys may come in
 * any order, and skips unknown keys. Only after the object closes does it check that all six
 * fields arrived. toJson writes all six keys in one fixed order. Both child adapters are built
 * once at construction, reused by every call, and reject JSON null.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MyTabTaskBoxInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyTabTaskBoxInfo>() {
    /**
     * Positions in this list are the indexes selectName returns, so they must stay in step with
     * branches 0 to 5 in fromJson; reordering one without the other would put values into the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "entity_id",
        "status",
        "coin_reward",
        "cash_reward",
        "open_countdown",
        "total_countdown",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    /**
     * javaPrimitiveType is nullable in Kotlin but is set for Long, so the !! holds; nonNull makes
     * a JSON null here fail instead of yielding null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!)
      .nonNull()

    override fun fromJson(reader: JsonReader): MyTabTaskBoxInfo {
        var entityId: String? = null
        var status: String? = null
        var coinReward: Long? = null
        var cashReward: Long? = null
        var openCountdown: Long? = null
        var totalCountdown: Long? = null
        reader.beginObject()
        // A key seen twice is read twice and the later value wins, since each branch simply
        // reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> entityId = stringAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'entityId' was null at ${reader.path}")
                1 -> status = stringAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'status' was null at ${reader.path}")
                2 -> coinReward = longAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'coinReward' was null at ${reader.path}")
                3 -> cashReward = longAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'cashReward' was null at ${reader.path}")
                4 -> openCountdown = longAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'openCountdown' was null at ${reader.path}")
                5 -> totalCountdown = longAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'totalCountdown' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run only after endObject, so a missing key is detected once the whole
        // object is consumed; for example, an object lacking total_countdown passes the loop and
        // fails here.
        return MyTabTaskBoxInfo(
            entityId = entityId ?: throw
                JsonDataException("Required property 'entityId' missing at ${reader.path}"),
            status = status ?: throw
                JsonDataException("Required property 'status' missing at ${reader.path}"),
            coinReward = coinReward ?: throw
                JsonDataException("Required property 'coinReward' missing at ${reader.path}"),
            cashReward = cashReward ?: throw
                JsonDataException("Required property 'cashReward' missing at ${reader.path}"),
            openCountdown = openCountdown ?: throw
                JsonDataException("Required property 'openCountdown' missing at ${reader.path}"),
            totalCountdown = totalCountdown ?: throw
                JsonDataException("Required property 'totalCountdown' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyTabTaskBoxInfo?) {
        // A null value throws NullPointerException; callers that must write null have to wrap the
        // adapter with nullSafe().
        value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("entity_id")
        stringAdapter.toJson(writer, value_.entityId)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("coin_reward")
        longAdapter.toJson(writer, value_.coinReward)
        writer.name("cash_reward")
        longAdapter.toJson(writer, value_.cashReward)
        writer.name("open_countdown")
        longAdapter.toJson(writer, value_.openCountdown)
        writer.name("total_countdown")
        longAdapter.toJson(writer, value_.totalCountdown)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(MyTabTaskBoxInfo)"
}
