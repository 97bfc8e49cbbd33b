/*
 * Gson envelope that unwraps the JSON "data" object into an IpayAddCard.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class IpayAddCardResponse(
    @SerializedName("data")
    val data: IpayAddCard
)
