/*
 * Envelope that Gson parses around one Module: a result string, a numeric code, and the module
 * under "data".
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class ModuleResponse(
    @SerializedName("result")
    val result: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: Module
)
