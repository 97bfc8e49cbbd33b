package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

/**
 * Reply to an applied promo code; message is the text to show, if any.
 */
data class PromoCodeResponse(
    @SerializedName("message") val message: String?
)
