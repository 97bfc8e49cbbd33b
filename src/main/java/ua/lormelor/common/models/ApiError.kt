package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName("status_code") val status: Int,
    @SerializedName("message") val message: String
) {
    var errors: MutableMap<String, String>? = null

    // Joins the error values with ". ", falling back to message when nothing was collected
    fun getErrorMessage(): String {
        var errorMessage = ""
        errors?.keys?.forEach { key ->
            val value = errors!![key]
            // E.g. values "Bad phone" and "Too short" give "Bad phone. Too short"; a null first
            // value adds nothing.
            errorMessage = if (errorMessage.isEmpty()) value ?: "" else "$errorMessage. $value"
        }
        return if (errorMessage.isEmpty()) message else errorMessage
    }

}
