/*
 * Maps CheckInReward to and from a JSON object with the required numeric keys "total_reward" and
 * "extra_reward". fromJson collects each value into a nullable local, skips any other key, and
 * builds the result once the object ends. toJson writes both keys in a fixed order.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CheckInRewardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckInReward>() {
    /**
     * Indexes 0 and 1 here match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total_reward", "extra_reward")

    /**
     * nonNull makes a JSON null for either key fail with JsonDataException rather than produce a
     * missing value.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    override fun toString(): String = "GeneratedJsonAdapter(CheckInReward)"

    override fun fromJson(reader: JsonReader): CheckInReward {
        var totalReward: Long? = null
        var extraReward: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> totalReward = this.longAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'totalReward' was null at ${reader.path}")
                1 -> extraReward = this.longAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'extraReward' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key surfaces only here; for {"total_reward": 5} the call throws naming
        // 'extraReward'.
        return CheckInReward(
            totalReward = totalReward ?: throw
                    JsonDataException("Required property 'totalReward' missing at ${reader.path}"),
            extraReward = extraReward ?: throw
                    JsonDataException("Required property 'extraReward' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: CheckInReward?) {
        // A null value is rejected before any output, so the writer is left untouched.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total_reward")
        this.longAdapter.toJson(writer, value.totalReward)
        writer.name("extra_reward")
        this.longAdapter.toJson(writer, value.extraReward)
        writer.endObject()
    }
}
