package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * Badges drawn on a video card.
 */
data class VideoBadges(
    @SerializedName("delivery")
    val delivery: BadgesDelivery?
)
