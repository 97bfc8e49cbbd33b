/*
 * Gson-serialized body with token, value and order_id; the last is written from orderId.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class IpayOtpVerificationBody(
    @SerializedName("token")
    val token: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("order_id")
    val orderId: String
)
