/*
 * Gson-mapped person type record: numeric id with title, declination and type strings, all
 * declared non-null.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class PersonType(
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("declination")
    val declination: String,
    @SerializedName("type")
    val type: String
)
