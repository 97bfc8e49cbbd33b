package ua.lormelor.common.models.vod

import s2.c_2

/**
 * All four fields are non-nullable, so each must be supplied.
 */
data class PersonType(
    @c_2("id")
    val id: Int,
    @c_2("title")
    val title: String,
    @c_2("declination")
    val declination: String,
    @c_2("type")
    val type: String
)
