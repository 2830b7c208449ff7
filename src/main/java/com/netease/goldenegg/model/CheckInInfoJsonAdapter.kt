/*
 * Reads and writes CheckInInfo as a flat JSON object of seven keys. fromJson keeps one nullable
 * local per property and fills them as keys arrive in any order. After the closing brace it builds
 * the object, throwing JsonDataException for any required key that never appeared. cash_reward is
 * the only key that may be absent or null, and toJson still writes it, emitting null when the
 * value is null. The four adapters are created once per instance and reused for every field of
 * their type.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckInInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckInInfo>() {
    /**
     * This order fixes the index selectName returns, so branch 0 is entity_id and branch 6 is
     * last_continuous_checkin_time; reordering means changing the when in fromJson too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "status", "continuous_checkin_days", "total_coin_reward", "extra_coin_reward", "cash_reward", "last_continuous_checkin_time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    /**
     * One Long adapter serves total_coin_reward, extra_coin_reward and
     * last_continuous_checkin_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    /**
     * nullSafe lets a JSON null through as a Kotlin null instead of failing, which cash_reward
     * depends on.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java).nullSafe()

    override fun toString(): String = "GeneratedJsonAdapter(CheckInInfo)"

    override fun fromJson(reader: JsonReader): CheckInInfo {
        var entityId: String? = null
        var status: String? = null
        var continuousCheckInDays: Int? = null
        var totalCoinReward: Long? = null
        var extraCoinReward: Long? = null
        // Unlike the other locals, this null is also the final value when cash_reward is absent.
        var cashReward: Long? = null
        var lastContinuousCheckInTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> entityId = this.stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'entityId' was null at ${reader.path}")
                1 -> status = this.stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'status' was null at ${reader.path}")
                2 -> continuousCheckInDays = this.intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'continuousCheckInDays' was null at ${reader.path}")
                3 -> totalCoinReward = this.longAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'totalCoinReward' was null at ${reader.path}")
                4 -> extraCoinReward = this.longAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'extraCoinReward' was null at ${reader.path}")
                // There is no elvis throw here, so {"cash_reward": null} and a missing key both
                // give cashReward = null.
                5 -> cashReward = this.nullableLongAdapter.fromJson(reader)
                6 -> lastContinuousCheckInTime = this.longAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'lastContinuousCheckInTime' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next key, so
                    // unknown fields are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object lacking only status fails here with 'status' missing, even though
        // the other six fields were parsed.
        return CheckInInfo(
            entityId = entityId ?: throw JsonDataException("Required property 'entityId' missing at ${reader.path}"),
            status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
            continuousCheckInDays = continuousCheckInDays ?: throw
                    JsonDataException("Required property 'continuousCheckInDays' missing at ${reader.path}"),
            totalCoinReward = totalCoinReward ?: throw
                    JsonDataException("Required property 'totalCoinReward' missing at ${reader.path}"),
            extraCoinReward = extraCoinReward ?: throw
                    JsonDataException("Required property 'extraCoinReward' missing at ${reader.path}"),
            cashReward = cashReward,
            lastContinuousCheckInTime = lastContinuousCheckInTime ?: throw
                    JsonDataException("Required property 'lastContinuousCheckInTime' missing at ${reader.path}")
        )
    }

    /**
     * The output key order is fixed by these calls, not by the order in which the JSON was read.
     */
    override fun toJson(writer: JsonWriter, value: CheckInInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity_id")
        this.stringAdapter.toJson(writer, value.entityId)
        writer.name("status")
        this.stringAdapter.toJson(writer, value.status)
        writer.name("continuous_checkin_days")
        this.intAdapter.toJson(writer, value.continuousCheckInDays)
        writer.name("total_coin_reward")
        this.longAdapter.toJson(writer, value.totalCoinReward)
        writer.name("extra_coin_reward")
        this.longAdapter.toJson(writer, value.extraCoinReward)
        writer.name("cash_reward")
        this.nullableLongAdapter.toJson(writer, value.cashReward)
        writer.name("last_continuous_checkin_time")
        this.longAdapter.toJson(writer, value.lastContinuousCheckInTime)
        writer.endObject()
    }
}
