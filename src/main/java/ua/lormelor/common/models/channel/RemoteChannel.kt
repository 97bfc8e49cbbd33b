/*
 * Gson model of a channel record read from JSON, holding display data such as name, number, slug
 * and image strings, with an adult flag, category ids and live and archive settings.
 */
package ua.lormelor.common.models.channel

import com.google.gson.annotations.SerializedName

/**
 * Categories are held only as integer ids rather than category objects, and archiveDuration is a
 * Long count.
 */
data class RemoteChannel(
    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    @SerializedName("number")
    val number: Int,

    @SerializedName("slug")
    val slug: String,

    @SerializedName("image")
    val image: String,

    @SerializedName("banner")
    val banner: String,

    @SerializedName("splash")
    val splash: String,

    @SerializedName("adult")
    val adult: Boolean,

    @SerializedName("search_help")
    val searchHelp: String,

    @SerializedName("categories")
    val categories: List<Int>,

    @SerializedName("archive_duration")
    val archiveDuration: Long,

    @SerializedName("is_live")
    val isLive: Boolean,
)
