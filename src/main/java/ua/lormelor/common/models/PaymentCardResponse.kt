package ua.lormelor.common.models

import s2.c_2

/**
 * Envelope holding the card list in data; the list may be empty.
 */
data class PaymentCardResponse(
    @c_2("data")
    val data: List<PaymentCard>
)
