/*
 * Gson-mapped location; isUA is true only for the exact lowercase country code "ua".
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class Geo(
    @SerializedName("id")
    val id: Int,
    @SerializedName("country")
    val country: String,
    @SerializedName("city")
    val city: String
){
    val isUA get() = country == "ua"
}
