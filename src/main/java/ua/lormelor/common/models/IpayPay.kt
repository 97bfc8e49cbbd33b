package ua.lormelor.common.models

import s2.c_2

/**
 * token and url are nullable and must be checked; status and message are not.
 */
data class IpayPay(
    @c_2("status")
    val status: String,
    @c_2("message")
    val message: String,
    @c_2("token")
    val token: String?,
    @c_2("url")
    val url: String?,
)
