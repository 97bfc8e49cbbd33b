/*
 * Gson envelope that unwraps the JSON "data" object into an IpayPay.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class IpayPayResponse(
    @SerializedName("data")
    val data: IpayPay
)
