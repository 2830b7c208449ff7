/*
 * Converts WalletRecordEntity to and from a JSON object whose seven snake_case keys map one-to-one
 * onto its seven properties. Reading matches each key against the options table and passes the
 * value to a per-type adapter taken from the Moshi instance at construction. Each value is held in
 * a local, and the entity is built only after the whole object is consumed, so a missing required
 * field fails at that point. Writing emits the same seven keys in a fixed order.
 */
package com.netease.goldenegg.model

import com.netease.goldenegg.ui.withdraw.WalletRecordType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * 生成的 JSON 序列化/反序列化适配器
 */
class WalletRecordEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletRecordEntity>() {
    /**
     * The position of each name here is the index matched by the when in fromJson, so reordering
     * or inserting a name without renumbering those branches routes values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entity_id", "user_id",
        "delta", "currency_type", "create_time", "record_type", "record_dynamic_object")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java).nonNull()

    /**
     * Reads through the primitive long adapter, so a number such as 1.5 that is not an exact long
     * fails with JsonDataException; nonNull makes a JSON null fail the same way.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType).nonNull()

    private val walletRecordTypeAdapter: JsonAdapter<WalletRecordType> =
        moshi.adapter<WalletRecordType>(WalletRecordType::class.java)
            .nonNull()

    /**
     * The only property allowed to be absent or null: nullSafe turns a JSON null into a Kotlin
     * null on read and calls nullValue on write.
     */
    private val nullableRecordDynamicObjectAdapter: JsonAdapter<RecordDynamicObject?> =
        moshi.adapter<RecordDynamicObject?>(RecordDynamicObject::class.java).nullSafe()

    override fun fromJson(reader: JsonReader): WalletRecordEntity {
        var entityId: String? = null
        var userId: String? = null
        var delta: Long? = null
        var currencyType: String? = null
        var createTime: Long? = null
        var recordType: WalletRecordType? = null
        var recordDynamicObject: RecordDynamicObject? = null

        reader.beginObject()
        // A key repeated in the input is read again, and the later value overwrites the earlier
        // one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> entityId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'entityId' was null at ${reader.path}")
                1 -> userId = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'userId' was null at ${reader.path}")
                2 -> delta = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'delta' was null at ${reader.path}")
                3 -> currencyType = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'currencyType' was null at ${reader.path}")
                4 -> createTime = longAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'createTime' was null at ${reader.path}")
                5 -> recordType = walletRecordTypeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'recordType' was null at ${reader.path}")
                6 -> recordDynamicObject = nullableRecordDynamicObjectAdapter.fromJson(reader)
                -1 -> { // 未知字段
                    // For a key not in the table, selectName returns -1 without consuming the
                    // name, so the name and then its value must both be skipped; unknown keys are
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required local still null here means its key never appeared; the check runs after
        // endObject, so the reported path is the object's position, and an empty object {} fails
        // on entityId first.
        val result = WalletRecordEntity(
            entityId = entityId ?: throw JsonDataException("Required property 'entityId' missing at ${reader.path}"),
            userId = userId ?: throw JsonDataException("Required property 'userId' missing at ${reader.path}") ,
            delta = delta ?: throw JsonDataException("Required property 'delta' missing at ${reader.path}") ,
            currencyType = currencyType ?: throw JsonDataException("Required property 'currencyType' missing at ${reader.path}"),
            createTime = createTime ?: throw JsonDataException("Required property 'createTime' missing at ${reader.path}"),
            recordType = recordType ?: throw JsonDataException("Required property 'recordType' missing at ${reader.path}"),
            recordDynamicObject = recordDynamicObject
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: WalletRecordEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity_id")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("user_id")
        stringAdapter.toJson(writer, value.userId)
        writer.name("delta")
        longAdapter.toJson(writer, value.delta)
        writer.name("currency_type")
        stringAdapter.toJson(writer, value.currencyType)
        writer.name("create_time")
        longAdapter.toJson(writer, value.createTime)
        writer.name("record_type")
        walletRecordTypeAdapter.toJson(writer, value.recordType)
        writer.name("record_dynamic_object")
        // With a null recordDynamicObject the nullSafe wrapper calls nullValue, so whether this
        // key appears in the output depends on the writer's serializeNulls setting.
        nullableRecordDynamicObjectAdapter.toJson(writer, value.recordDynamicObject)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WalletRecordEntity)"
    }
}
