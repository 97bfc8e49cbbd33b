/*
 * Gson model for a response that carries a single "token" string.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class TokenResponse(
    @SerializedName("token")
    val token: String
)
