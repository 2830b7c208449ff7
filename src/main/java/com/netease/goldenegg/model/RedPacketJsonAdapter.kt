/*
 * Converts RedPacket to and from a JSON object with five integer keys, all of them required and
 * non-null. fromJson stores each value in a local, skips unknown keys and builds the packet only
 * after the object closes. toJson writes the five keys back in the same order as the options
 * table.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RedPacketJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RedPacket>() {
  /**
   * selectName returns the index of the matched key in this list; for example, "open_countdown"
   * gives 2. The when branches in fromJson rely on these indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("index", "total_countdown",
      "open_countdown", "coin_reward", "cash_reward")

  /**
   * This one Int adapter serves all five properties, and nonNull makes a JSON null an error.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java).nonNull()

  override fun fromJson(reader: JsonReader): RedPacket {
    reader.beginObject()
    // A key that appears twice keeps its last value. A key that never appears stays null and is
    // reported after the loop.
    var index: Int? = null
    var totalCountDown: Int? = null
    var openCountDown: Int? = null
    var coinReward: Int? = null
    var cashReward: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> index = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'index' was null at ${reader.path}")
        1 -> totalCountDown = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'totalCountDown' was null at ${reader.path}")
        2 -> openCountDown = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'openCountDown' was null at ${reader.path}")
        3 -> coinReward = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'coinReward' was null at ${reader.path}")
        4 -> cashReward = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'cashReward' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a whole nested object or array, so unknown structured fields
          // are passed over.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the first missing property in this order is reported; for example, {"index":1} fails
    // with an error naming totalCountDown.
    return RedPacket(
        index = index ?: throw JsonDataException("Required property 'index' missing at ${reader.path}"),
        totalCountDown = totalCountDown ?: throw JsonDataException("Required property 'totalCountDown' missing at ${reader.path}"),
        openCountDown = openCountDown ?: throw JsonDataException("Required property 'openCountDown' missing at ${reader.path}"),
        coinReward = coinReward ?: throw JsonDataException("Required property 'coinReward' missing at ${reader.path}"),
        cashReward = cashReward ?: throw JsonDataException("Required property 'cashReward' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: RedPacket?) {
    // A null packet cannot be written directly; wrap this adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("index")
    intAdapter.toJson(writer, value.index)
    writer.name("total_countdown")
    intAdapter.toJson(writer, value.totalCountDown)
    writer.name("open_countdown")
    intAdapter.toJson(writer, value.openCountDown)
    writer.name("coin_reward")
    intAdapter.toJson(writer, value.coinReward)
    writer.name("cash_reward")
    intAdapter.toJson(writer, value.cashReward)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RedPacket)"
}
