package ua.lormelor.common.models

import s2.c_2

/**
 * Envelope holding exactly one IpayAddCard in data.
 */
data class IpayAddCardResponse(
    @c_2("data")
    val data: IpayAddCard
)
