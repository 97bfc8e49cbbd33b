/*
 * Payment status flag with an expiry; Gson turns the "expires" value into a Date using its date
 * adapter.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Paid(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("expires")
    val expires: Date
)
