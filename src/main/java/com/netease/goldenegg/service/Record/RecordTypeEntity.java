/*
 * Gson-mapped wallet record summary from the search by type; record_types and is_include_global
 * are both read as plain strings here.
 */
package com.netease.goldenegg.service.Record;

import com.google.gson.annotations.SerializedName;

public class RecordTypeEntity {
    @SerializedName("total")
    public int total;

    @SerializedName("currency_type")
    public String currencyType;

    @SerializedName("is_include_global")
    public String isIncludeGlobal;

    @SerializedName("record_types")
    public String recordTypes;
}
