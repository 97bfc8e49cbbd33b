package ua.lormelor.common.models.prosto

import s2.c_2

/**
 * type is a plain String, not an enum, so callers decide which values they recognise.
 */
data class SupportContact(
    @c_2("type")
    val type: String,
    @c_2("value")
    val value: String
)
