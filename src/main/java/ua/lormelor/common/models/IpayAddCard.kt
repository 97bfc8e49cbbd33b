/*
 * Gson-mapped payload whose text comes from the JSON "response" field.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class IpayAddCard(
    @SerializedName("response")
    val response: String
)
