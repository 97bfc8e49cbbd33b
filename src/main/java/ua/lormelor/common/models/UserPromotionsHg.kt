package ua.lormelor.common.models

import java.util.Date
import s2.c_2

/**
 * Both fields are non-null; expiresAt is a mutable java.util.Date.
 */
data class UserPromotionsHg(
    @c_2("eligibility")
    val eligibility: Boolean,
    @c_2("expires_at")
    val expiresAt: Date
)
