package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * Search results: catalogue videos and catch-up (archive) programmes.
 */
data class VodSearch(
    @SerializedName("videos")
    val videos: Videos,
    @SerializedName("catchup")
    val catchup: Videos
)
