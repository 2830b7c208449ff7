/*
 * Converts BindWeChatRequest to and from a JSON object with the keys "code" and "devcie_id", both
 * required non-null strings. fromJson reads the keys in any order into local nullable slots and
 * builds the object only after the closing brace. toJson writes both keys in a fixed order.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BindWeChatRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BindWeChatRequest>() {
    /**
     * The position in this list is the index selectName returns, so the when branches in fromJson
     * must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "devcie_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    override fun toString(): String = "GeneratedJsonAdapter(BindWeChatRequest)"

    override fun fromJson(reader: JsonReader): BindWeChatRequest {
        var authCode: String? = null
        var deviceId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys not in options give -1, and a repeated key simply overwrites the earlier value.
            when (reader.selectName(this.options)) {
                0 -> authCode = this.stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'authCode' was null at ${reader.path}")
                1 -> deviceId = this.stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'deviceId' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after endObject, so an object holding only "code"
        // fails naming 'deviceId'.
        return BindWeChatRequest(
            authCode = authCode ?: throw JsonDataException("Required property 'authCode' missing at ${reader.path}"),
            deviceId = deviceId ?: throw JsonDataException("Required property 'deviceId' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: BindWeChatRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.stringAdapter.toJson(writer, value.authCode)
        writer.name("devcie_id")
        this.stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }
}
