package ua.lormelor.common.models.vod

import s2.c_2

/**
 * movieId is a Long while priceId is an Int.
 */
data class PriceOrder(
    @c_2("movie_id") val movieId: Long,
    @c_2("price_id") val priceId: Int
)
