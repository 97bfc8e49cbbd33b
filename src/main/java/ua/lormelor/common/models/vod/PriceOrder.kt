/*
 * Links a price to a movie through movie_id and price_id.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class PriceOrder(
    @SerializedName("movie_id") val movieId: Long,
    @SerializedName("price_id") val priceId: Int
)
