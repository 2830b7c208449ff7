/*
 * Converts WithdrawMarqueeInfo to and from a two-key JSON object, holding user_name and delta in
 * locals while reading and building the entry only once the object has ended.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 生成的 JSON 序列化/反序列化适配器
 */
class WithdrawMarqueeInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WithdrawMarqueeInfo>() {
    /**
     * Index 0 feeds userName and index 1 feeds withdrawNum in fromJson; the JSON key delta lands
     * in the differently named withdrawNum.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_name", "delta")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType).nonNull()

    override fun fromJson(reader: JsonReader): WithdrawMarqueeInfo {
        var userName: String? = null
        var withdrawNum: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both fields use nonNull adapters, so an explicit JSON null fails here with
                // JsonDataException, while a key that never appears fails later at construction.
                0 -> userName = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'userName' was null at ${reader.path}")
                1 -> withdrawNum = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'withdrawNum' was null at ${reader.path}")
                -1 -> { // 未知字段
                    // Unmatched keys are skipped name first, then value, because selectName leaves
                    // an unknown name unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return WithdrawMarqueeInfo(
            userName= userName ?: throw JsonDataException("Required property 'userName' missing at ${reader.path}"),
            withdrawNum = withdrawNum ?: throw JsonDataException("Required property 'withdrawNum' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: WithdrawMarqueeInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_name")
        stringAdapter.toJson(writer, value.userName)
        writer.name("delta")
        // Writes withdrawNum back under the key delta, so a round trip keeps the server's field
        // name.
        longAdapter.toJson(writer, value.withdrawNum)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WithdrawMarqueeInfo)"
    }
}
