/*
 * Gson model of a category with id, slug and title, whose videos are read from the singular JSON
 * key "video".
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("id")
    val id: Int,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("video")
    val videos: Videos
)
