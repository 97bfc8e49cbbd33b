/*
 * Gson-mapped record pairing a channel id with its order value.
 */
package ua.lormelor.common.models.channel

import com.google.gson.annotations.SerializedName

data class FavoriteChannel(
    @SerializedName("id")
    val id: Int,

    @SerializedName("order")
    val order: Int,
)
