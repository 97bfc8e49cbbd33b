package ua.lormelor.common.models.channel

import s2.c_2

/**
 * Data class: two entries with the same id and order compare equal.
 */
data class FavoriteChannel(
    @c_2("id")
    val id: Int,

    @c_2("order")
    val order: Int,
)
