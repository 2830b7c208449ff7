/*
 * Converts MyTabUserTask to and from JSON objects with snake_case keys. fromJson gathers fields by
 * options index into nullable locals in any order and skips unknown keys. After the object closes,
 * it checks that all eight fields arrived. toJson writes the eight keys in one fixed order. Long,
 * int and string child adapters are built once in the constructor, shared by all calls, and each
 * rejects JSON null.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MyTabUserTaskJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyTabUserTask>() {
    /**
     * Index order here drives the when in fromJson, 0 for award through 7 for open_countdown, and
     * must change in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "award",
        "status",
        "entity_id",
        "init_quota",
        "quota",
        "task_type",
        "user_id",
        "open_countdown",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!)
      .nonNull()

    /**
     * status, quota and task_type go through this Int adapter, while award, init_quota and
     * open_countdown use the Long one; a value such as 3000000000, above Int.MAX_VALUE 2147483647,
     * is accepted for award but makes quota fail with JsonDataException.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!)
      .nonNull()

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

    override fun fromJson(reader: JsonReader): MyTabUserTask {
        var award: Long? = null
        var status: Int? = null
        var entityId: String? = null
        var initQuota: Long? = null
        var quota: Int? = null
        var taskType: Int? = null
        var userId: String? = null
        var openCountdown: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> award = longAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'award' was null at ${reader.path}")
                1 -> status = intAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'status' was null at ${reader.path}")
                2 -> entityId = stringAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'entityId' was null at ${reader.path}")
                3 -> initQuota = longAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'initQuota' was null at ${reader.path}")
                4 -> quota = intAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'quota' was null at ${reader.path}")
                5 -> taskType = intAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'taskType' was null at ${reader.path}")
                6 -> userId = stringAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'userId' was null at ${reader.path}")
                7 -> openCountdown = longAdapter.fromJson(reader) ?: throw
                    JsonDataException("Non-null value 'openCountdown' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Fields are validated only here, after the loop, so an absent field is reported only once
        // the closing brace has been read; the first missing field in constructor argument order
        // is the one named in the exception.
        return MyTabUserTask(
            award = award ?: throw
                JsonDataException("Required property 'award' missing at ${reader.path}"),
            status = status ?: throw
                JsonDataException("Required property 'status' missing at ${reader.path}"),
            entityId = entityId ?: throw
                JsonDataException("Required property 'entityId' missing at ${reader.path}"),
            initQuota = initQuota ?: throw
                JsonDataException("Required property 'initQuota' missing at ${reader.path}"),
            quota = quota ?: throw
                JsonDataException("Required property 'quota' missing at ${reader.path}"),
            taskType = taskType ?: throw
                JsonDataException("Required property 'taskType' missing at ${reader.path}"),
            userId = userId ?: throw
                JsonDataException("Required property 'userId' missing at ${reader.path}"),
            openCountdown = openCountdown ?: throw
                JsonDataException("Required property 'openCountdown' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyTabUserTask?) {
        // Writing a null task throws NullPointerException instead of emitting JSON null; wrap with
        // nullSafe() for that.
        value_ ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        // All eight keys are always written, using the same names as options, so output read back
        // by fromJson fills every field.
        writer.beginObject()
        writer.name("award")
        longAdapter.toJson(writer, value_.award)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("entity_id")
        stringAdapter.toJson(writer, value_.entityId)
        writer.name("init_quota")
        longAdapter.toJson(writer, value_.initQuota)
        writer.name("quota")
        intAdapter.toJson(writer, value_.quota)
        writer.name("task_type")
        intAdapter.toJson(writer, value_.taskType)
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("open_countdown")
        longAdapter.toJson(writer, value_.openCountdown)
        writer.endObject()
    }

    public override fun toString(): String = "GeneratedJsonAdapter(MyTabUserTask)"
}
