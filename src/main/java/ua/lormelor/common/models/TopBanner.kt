package ua.lormelor.common.models

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * type 0 opens action as an image preview, 1 opens action as a VIEW link, 2 is a broadcast on
 * channelId between start and stop. image is shown for types 0 and 1, banner for type 2.
 */
data class TopBanner(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("title") val title: String,
    @SerializedName("image") val image: String?,
    @SerializedName("banner") val banner: String?,
    @SerializedName("action") val action: String,
    @SerializedName("adult") val adult: Boolean,
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("start") val start: Date,
    @SerializedName("stop") val stop: Date,
    @SerializedName("age_restriction") val ageRestriction: Int
)
