/*
 * Converts WithdrawOption to and from a JSON object with Moshi. The six key names in the options
 * table are matched by selectName, and the index it returns picks the branch that reads that
 * property into a local variable. Unknown keys are skipped. After the object closes, the five
 * required properties must all have been seen before the model is built, while tip may be absent.
 * toJson writes the same six keys in the same order, so reading and writing stay symmetric.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class WithdrawOptionJsonAdapter(moshi: Moshi) : JsonAdapter<WithdrawOption>() {
    /**
     * The position of each name is the index selectName returns, so 0 is entity_id and 5 is Tip.
     * Reordering or inserting names means renumbering the when branches in fromJson. Matching is
     * exact and case-sensitive, so a key such as "dailyPlayTime" returns -1 and is skipped.
     */
    private val options = JsonReader.Options.of(
        "entity_id",
        "withdraw_cash_amount",
        "quota",
        "require_continuous_login_days",
        "DailyPlayTime",
        "Tip"
    )

    /**
     * nonNull makes these adapters reject a JSON null while reading, so the explicit null checks
     * in fromJson act as a second guard on the same rule.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java)
            .nonNull()

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

    /**
     * nullSafe lets a JSON null for Tip read as a Kotlin null instead of failing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java)
            .nullSafe()

    /**
     * Each property starts as null and is filled as its key appears. If a key is repeated, the
     * later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): WithdrawOption {
        reader.beginObject()
        var entityId: String? = null
        var withdrawCashAmount: Long? = null
        var quota: Long? = null
        var requireContinuousLoginDays: Int? = null
        var dailyPlayTime: Int? = null
        var tip: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    entityId = stringAdapter.fromJson(reader)
                    if (entityId == null) {
                        throw JsonDataException("Non-null value 'entityId' was null at ${reader.path}")
                    }
                }
                1 -> {
                    withdrawCashAmount = longAdapter.fromJson(reader)
                    if (withdrawCashAmount == null) {
                        throw JsonDataException("Non-null value 'withdrawCashAmount' was null at ${reader.path}")
                    }
                }
                2 -> {
                    quota = longAdapter.fromJson(reader)
                    if (quota == null) {
                        throw JsonDataException("Non-null value 'quota' was null at ${reader.path}")
                    }
                }
                3 -> {
                    requireContinuousLoginDays = intAdapter.fromJson(reader)
                    if (requireContinuousLoginDays == null) {
                        throw JsonDataException("Non-null value 'requireContinuousLoginDays' was null at ${reader.path}")
                    }
                }
                4 -> {
                    dailyPlayTime = intAdapter.fromJson(reader)
                    if (dailyPlayTime == null) {
                        throw JsonDataException("Non-null value 'dailyPlayTime' was null at ${reader.path}")
                    }
                }
                5 -> {
                    tip = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The presence checks run in a fixed order, so only the first gap is reported. For
        // example, {"entity_id":"x","quota":5} fails on withdrawCashAmount, and dailyPlayTime is
        // never checked.
        reader.endObject()
        if (entityId == null) {
            throw JsonDataException("Required property 'entityId' missing at ${reader.path}")
        }
        if (withdrawCashAmount == null) {
            throw JsonDataException("Required property 'withdrawCashAmount' missing at ${reader.path}")
        }
        if (quota == null) {
            throw JsonDataException("Required property 'quota' missing at ${reader.path}")
        }
        if (requireContinuousLoginDays == null) {
            throw JsonDataException("Required property 'requireContinuousLoginDays' missing at ${reader.path}")
        }
        if (dailyPlayTime == null) {
            throw JsonDataException("Required property 'dailyPlayTime' missing at ${reader.path}")
        }
        // tip is null here when the Tip key was absent or held null.
        return WithdrawOption(
                entityId = entityId,
                withdrawCashAmount = withdrawCashAmount,
                quota = quota,
                requireContinuousLoginDays = requireContinuousLoginDays,
                dailyPlayTime = dailyPlayTime,
                tip = tip
        )
    }

    /**
     * A null WithdrawOption is refused, so callers that need null support must wrap this adapter
     * with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: WithdrawOption?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity_id")
        stringAdapter.toJson(writer, value.entityId)
        writer.name("withdraw_cash_amount")
        longAdapter.toJson(writer, value.withdrawCashAmount)
        writer.name("quota")
        longAdapter.toJson(writer, value.quota)
        writer.name("require_continuous_login_days")
        intAdapter.toJson(writer, value.requireContinuousLoginDays)
        writer.name("DailyPlayTime")
        intAdapter.toJson(writer, value.dailyPlayTime)
        writer.name("Tip")
        nullableStringAdapter.toJson(writer, value.tip)
        writer.endObject()
    }

    /**
     * Gives the adapter a readable label when it is printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(WithdrawOption)"
}
