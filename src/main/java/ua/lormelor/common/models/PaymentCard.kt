package ua.lormelor.common.models

import s2.c_2
import ua.lormelor.common.models.plans.PaymentGateway

data class PaymentCard(
    @c_2("alias")
    val alias: String,
    @c_2("mask")
    val mask: String,
    @c_2("exp")
    val exp: String,
    @c_2("is_expired")
    val isExpired: Int?,
    @c_2("is_corporate")
    val isCorporate: Int?
){
    /**
     * type and active are outside the constructor, so equals, hashCode and copy ignore them. They
     * default to PORTMONE and true.
     */
    var type: CardType = CardType.PORTMONE
    var active: Boolean = true

    enum class CardType{
        PORTMONE, IPAY;
    }

    fun getPaymentType(): PaymentGateway.Type{
        return when(type){
            // PORTMONE cards go through the WEB gateway.
            CardType.PORTMONE -> PaymentGateway.Type.WEB
            CardType.IPAY -> PaymentGateway.Type.IPAY
        }
    }
}
