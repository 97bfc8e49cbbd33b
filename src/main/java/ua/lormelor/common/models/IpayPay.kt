/*
 * Gson-mapped payment reply; status and message are non-null types, while token and url may be
 * absent and are nullable.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class IpayPay(
    @SerializedName("status")
    val status: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("token")
    val token: String?,
    @SerializedName("url")
    val url: String?,
)
