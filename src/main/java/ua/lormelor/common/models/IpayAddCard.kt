package ua.lormelor.common.models

import s2.c_2

/**
 * The single response string is the whole add-card payload.
 */
data class IpayAddCard(
    @c_2("response")
    val response: String
)
