/*
 * Saved payment card read from JSON, plus a mutable card type and active flag set in code;
 * getPaymentType turns the card type into a gateway type.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName
import ua.lormelor.common.models.plans.PaymentGateway

data class PaymentCard(
    @SerializedName("alias")
    val alias: String,
    @SerializedName("mask")
    val mask: String,
    @SerializedName("exp")
    val exp: String,
    @SerializedName("is_expired")
    val isExpired: Int?,
    @SerializedName("is_corporate")
    val isCorporate: Int?
){
    /**
     * Starts as PORTMONE, which getPaymentType turns into WEB unless a caller changes it.
     */
    var type: CardType = CardType.PORTMONE
    var active: Boolean = true

    enum class CardType{
        PORTMONE, IPAY;
    }

    /**
     * The when covers every CardType, so adding a constant requires a new branch here.
     */
    fun getPaymentType(): PaymentGateway.Type{
        return when(type){
            CardType.PORTMONE -> PaymentGateway.Type.WEB
            CardType.IPAY -> PaymentGateway.Type.IPAY
        }
    }
}
