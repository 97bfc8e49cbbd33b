package ua.lormelor.common.models

import s2.c_2

/**
 * Envelope holding exactly one IpayPay in data.
 */
data class IpayPayResponse(
    @c_2("data")
    val data: IpayPay
)
