package ua.lormelor.common.models.promotions

import com.google.gson.annotations.SerializedName

/**
 * An offer the user has bought, with its code.
 */
data class PromoUserOrdersOffer(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("image") val image: String,
    @SerializedName("code") val code: String,
    @SerializedName("text_after_buy") val textAfterBuy: String,
    @SerializedName("condition") val condition: String?
)
