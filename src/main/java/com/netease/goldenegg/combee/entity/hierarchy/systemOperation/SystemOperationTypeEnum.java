/*
 * Package-private operation kinds; Copy is read from the wire string COPY.
 */
package com.netease.goldenegg.combee.entity.hierarchy.systemOperation;

import com.google.gson.annotations.SerializedName;

enum SystemOperationTypeEnum {

    @SerializedName("COPY")
    Copy

}
