package ua.lormelor.common.models

import s2.c_2

/**
 * All three fields are non-null strings, so none may be omitted.
 */
data class IpayOtpVerificationBody(
    @c_2("token")
    val token: String,
    @c_2("value")
    val value: String,
    @c_2("order_id")
    val orderId: String
)
