package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

/**
 * How a title can be rented or bought: by card and/or through Google Play, each with its prices.
 */
data class VodPurchase(
    @SerializedName("card")
    val card: Payment?,
    @SerializedName("google_play")
    val googlePlay: Payment?
)
