package ua.lormelor.common.models

import s2.c_2

/**
 * token is declared a non-null String; the class carries no other fields.
 */
data class TokenResponse(
    @c_2("token")
    val token: String
)
