package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * One page of videos: at most limit items in list, out of total.
 */
data class Videos(
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("list")
    val list: List<Video>,
    @SerializedName("total")
    val total: Int
)
