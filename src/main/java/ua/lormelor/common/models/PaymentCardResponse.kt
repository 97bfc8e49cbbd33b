/*
 * Gson envelope that unwraps the JSON "data" array into a list of PaymentCard.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class PaymentCardResponse(
    @SerializedName("data")
    val data: List<PaymentCard>
)
