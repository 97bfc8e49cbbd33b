package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * An age rating of the catalogue, e.g. age 16 titled "16+".
 */
data class VodAge(
    @SerializedName("age")
    val age: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("autoplay")
    val autoplay: Boolean
)
