/*
 * Holds one game entry as exchanged in JSON, mapping snake_case keys such as entity_id onto Kotlin
 * properties; url, image, both timestamps and advert info may be null, while the other six fields
 * are required.
 */
package com.netease.goldenegg.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi resolves this class to QueryGameJsonAdapter in this package, so
 * that adapter's keys and null checks must follow any change made here.
 */
@JsonClass(generateAdapter = true)
data class QueryGame(
    /**
     * 游戏id
     */
    @Json(name = "entity_id")
    val gameId: String,

    /**
     * 游戏名字
     */
    @Json(name = "name")
    val gameName: String,

    /**
     * 游戏类型
     */
    @Json(name = "type")
    val gameType: Int,

    @Json(name = "fact_game_id")
    val factGameId: String,

    /**
     * 游戏描述
     */
    @Json(name = "description")
    val desc: String,

    /**
     * 游戏链接
     */
    @Json(name = "url")
    val url: String?,

    /**
     * 游戏图片链接
     */
    @Json(name = "image")
    val image: String?,

    /**
     * 游戏图标链接
     */
    @Json(name = "icon")
    val icon: String,

    /**
     * 最近一次游玩时间
     */
    @Json(name = "last_play_time")
    val lastPlayTime: Long?,

    /**
     * 最近一次更新时间
     */
    @Json(name = "last_update_time")
    val lastUpdateTime: Long?,

    /**
     * 广告信息
     */
    @Json(name = "advert_info")
    val advertInfo: AdvertInfo?
)
