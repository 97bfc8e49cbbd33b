/*
 * Gson model of one support contact, given as a type string and its value.
 */
package ua.lormelor.common.models.prosto

import com.google.gson.annotations.SerializedName

data class SupportContact(
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String
)
