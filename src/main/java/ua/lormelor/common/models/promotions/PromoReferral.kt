package ua.lormelor.common.models.promotions

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * A friend who joined with the user's referral code, and the bonus the user got for it.
 */
data class PromoReferral(
    @SerializedName("refferal_id") val refferalId: Int,
    @SerializedName("refferer_amount") val reffererAmount: Int,
    @SerializedName("text") val text: String?,
    @SerializedName("created_at") val createdAt: Date
)
