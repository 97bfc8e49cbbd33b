/*
 * Holds three Gson-mapped photo size strings (big, original, small), each nullable when the JSON
 * omits it.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Photo(
    @SerializedName("big")
    val big: String?,
    @SerializedName("original")
    val original: String?,
    @SerializedName("small")
    val small: String?
)
