package ua.lormelor.common.models

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * The top banner list with the time until which it may be reused.
 */
data class TopBanners(
    @SerializedName("data") val data: List<TopBanner>?,
    @SerializedName("ttl") val ttl: Date?
)
