/*
 * Query holder carrying a user id, read from the user_id JSON field.
 */
package com.netease.goldenegg.combee.entity.hierarchy.thirdPartyGame;

import com.google.gson.annotations.SerializedName;

public class SearchByRecentQuery {

    @SerializedName("user_id")
    public String userId;

}
