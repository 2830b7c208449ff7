/*
 * Decodes and encodes CommonRewardConfigInfo, whose only key is "reward". The list, and each
 * RewardConfig inside it, is handled by an adapter Moshi resolves for List<RewardConfig>, so the
 * rules for parsing each element live outside this class.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class CommonRewardConfigInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommonRewardConfigInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reward")

    /**
     * Types.newParameterizedType builds the List<RewardConfig> type at runtime, since a plain
     * class literal would lose the element type.
     */
    private val listOfRewardConfigAdapter: JsonAdapter<List<RewardConfig>> =
            moshi.adapter<List<RewardConfig>>(Types.newParameterizedType(List::class.java,
                    RewardConfig::class.java)).nonNull()

    override fun toString(): String = "GeneratedJsonAdapter(CommonRewardConfigInfo)"

    override fun fromJson(reader: JsonReader): CommonRewardConfigInfo {
        var reward: List<RewardConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An empty array is accepted and gives an empty list; only null or a missing key
                // fails.
                0 -> reward = this.listOfRewardConfigAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'reward' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CommonRewardConfigInfo(
            reward = reward ?: throw JsonDataException("Required property 'reward' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: CommonRewardConfigInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reward")
        // The list adapter writes the array itself, so the elements follow the list's order.
        this.listOfRewardConfigAdapter.toJson(writer, value.reward)
        writer.endObject()
    }
}
