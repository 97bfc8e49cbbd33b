/*
 * A promotion eligibility flag with its "expires_at" time, read into a Date.
 */
package ua.lormelor.common.models

import java.util.Date
import com.google.gson.annotations.SerializedName

data class UserPromotionsHg(
    @SerializedName("eligibility")
    val eligibility: Boolean,
    @SerializedName("expires_at")
    val expiresAt: Date
)
