/*
 * Maps one module JSON object, with its optional nested sub-modules and game items, onto a Kotlin
 * value through a Moshi-generated adapter.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only subModules and games accept a missing or null key; the other fields have no default, so
 * parsing fails without them. games is a var, so its list can be replaced after parsing.
 */
@JsonClass(generateAdapter = true)
data class GameModule(
    @Json(name = "id") val id: Int,
    @Json(name = "module_name") val moduleName: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val desc: String,
    @Json(name = "icon") val icon: String,
    @Json(name = "first_play_reward") val firstPlayReward: Int,
    @Json(name = "module_type") val moduleType: Int,
    @Json(name = "item_total_num") val itemCount: Int,
    @Json(name = "sub_modules") val subModules: List<GameSubModule>?,
    @Json(name = "items") var games: List<Game>?
)
