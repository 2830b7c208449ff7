/*
 * Converts RewardConfig to and from a JSON object with the keys type, int_value and
 * CheckinRewards. The string and long adapters reject JSON null, so type and int_value must be
 * present and non-null. The list adapter is wrapped with nullSafe, so CheckinRewards may be null
 * or missing, and the field then stays null. fromJson fills locals in whatever order the names
 * appear, ignores unknown keys, and checks the required fields only after endObject. toJson always
 * writes all three keys and emits null for an absent list.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RewardConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RewardConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "int_value",
      "CheckinRewards")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java).nonNull()

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java).nonNull()

  /**
   * A bare List class would not carry the element type, so the parameterized type names
   * CheckInReward explicitly for the lookup on the same Moshi instance.
   */
  private val nullableListOfCheckInRewardAdapter: JsonAdapter<List<CheckInReward>?> =
      moshi.adapter<List<CheckInReward>>(Types.newParameterizedType(List::class.java,
      CheckInReward::class.java)).nullSafe()

  override fun toString(): String = "GeneratedJsonAdapter(RewardConfig)"

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): RewardConfig {
    var type: String? = null
    var intValue: Long? = null
    var checkInRewards: List<CheckInReward>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'type' was null at ${reader.path}")
        // A JSON null here fails at once; it does not leave intValue unset.
        1 -> intValue = longAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'intValue' was null at ${reader.path}")
        // A JSON null or a missing key both leave checkInRewards null, and neither causes an
        // error.
        2 -> checkInRewards = nullableListOfCheckInRewardAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return RewardConfig(
        type = type ?: throw JsonDataException(
            "Required property 'type' missing at ${reader.path}"),
        intValue = intValue ?: throw JsonDataException(
            "Required property 'intValue' missing at ${reader.path}"),
        checkInRewards = checkInRewards
    )
  }

  override fun toJson(writer: JsonWriter, value: RewardConfig?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("int_value")
    longAdapter.toJson(writer, value.intValue)
    writer.name("CheckinRewards")
    nullableListOfCheckInRewardAdapter.toJson(writer, value.checkInRewards)
    writer.endObject()
  }
}
