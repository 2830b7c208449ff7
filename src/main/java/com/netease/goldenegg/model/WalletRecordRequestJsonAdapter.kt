/*
 * Converts WalletRecordRequest to and from JSON, mapping its six snake_case keys onto the
 * properties through per-type adapters obtained from Moshi at construction. fromJson collects each
 * matched value in a local and builds the request once the object ends. It rejects a missing or
 * null currency type, record type list or global flag. toJson writes all six keys in declaration
 * order.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * 生成的 JSON 序列化/反序列化适配器
 */
class WalletRecordRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletRecordRequest>() {
    /**
     * Indices 0 to 5 here drive the branches of the when in fromJson, so this list and those
     * branches must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("currency_type", "record_types",
        "is_include_global", "length", "start_time", "end_time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    /**
     * Types.newParameterizedType supplies the List<String> type that a plain class literal cannot
     * express, since the element type is erased at runtime.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java)).nonNull()

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType).nonNull()

    /**
     * Shared by length, start_time and end_time; nullSafe lets a JSON null read back as null
     * instead of failing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long>(Long::class.javaPrimitiveType).nullSafe()

    override fun fromJson(reader: JsonReader): WalletRecordRequest {
        var currencyType: String? = null
        var recordTypes: List<String>? = null
        var isGlobal: Boolean? = null
        var length: Long? = null
        var startTime: Long? = null
        var endTime: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> currencyType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'currencyType' was null at ${reader.path}")
                1 -> recordTypes = listOfStringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'recordTypes' was null at ${reader.path}")
                2 -> isGlobal = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isGlobal' was null at ${reader.path}")
                // An absent or null optional field leaves its local null, which matches the
                // constructor default, so omitting length and sending length: null read the same.
                3 -> length = nullableLongAdapter.fromJson(reader)
                4 -> startTime = nullableLongAdapter.fromJson(reader)
                5 -> endTime = nullableLongAdapter.fromJson(reader)
                -1 -> { // 未知字段
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All six arguments are passed explicitly, so the data class defaults never apply when
        // reading.
        return WalletRecordRequest(
            currencyType = currencyType ?: throw JsonDataException("Required property 'currencyType' missing at ${reader.path}"),
            recordTypes = recordTypes ?: throw JsonDataException("Required property 'recordTypes' missing at ${reader.path}"),
            isGlobal = isGlobal ?: throw JsonDataException("Required property 'isGlobal' missing at ${reader.path}"),
            length = length,
            startTime = startTime,
            endTime = endTime,
        )
    }

    override fun toJson(writer: JsonWriter, value: WalletRecordRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("currency_type")
        stringAdapter.toJson(writer, value.currencyType)
        writer.name("record_types")
        listOfStringAdapter.toJson(writer, value.recordTypes)
        writer.name("is_include_global")
        booleanAdapter.toJson(writer, value.isGlobal)
        writer.name("length")
        // Nulls among the three optional fields go to the writer's nullValue, so with
        // serializeNulls off those keys drop out of the request body.
        nullableLongAdapter.toJson(writer, value.length)
        writer.name("start_time")
        nullableLongAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        nullableLongAdapter.toJson(writer, value.endTime)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WalletRecordRequest)"
    }
}
