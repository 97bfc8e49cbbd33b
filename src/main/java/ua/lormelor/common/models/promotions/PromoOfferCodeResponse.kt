package ua.lormelor.common.models.promotions

import com.google.gson.annotations.SerializedName

/**
 * The code of a bought offer and the text to show with it.
 */
data class PromoOfferCodeResponse(
    @SerializedName("code") val code: String,
    @SerializedName("text_after_buy") val textAfterBuy: String
)
