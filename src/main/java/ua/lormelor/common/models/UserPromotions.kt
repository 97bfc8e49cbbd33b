/*
 * Gson model that maps the JSON "hd" object onto the hq property.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class UserPromotions(
    @SerializedName("hd")
    val hq: UserPromotionsHg
)
