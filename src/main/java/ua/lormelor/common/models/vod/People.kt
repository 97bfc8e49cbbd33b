/*
 * Describes one person parsed by Gson: names, photo, slug, type, an optional story and a
 * filmography of Video items. Only story is declared nullable, so a missing story is an expected
 * case.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class People(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("original")
    val original: String,
    @SerializedName("photo")
    val photo: Photo,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("story")
    val story: String?,
    @SerializedName("filmography")
    val filmography: List<Video>
)
