/*
 * Query for the wallet record search: one currency type and an array of record types.
 */
package com.netease.goldenegg.service.Record;

import com.google.gson.annotations.SerializedName;

public class RecordTypeQuery {
    @SerializedName("currency_type")
    public String currencyType;

    @SerializedName("record_types")
    public String[] record_types;

}
