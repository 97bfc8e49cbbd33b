/*
 * Gson model holding a nullable "isp" provider entry and the "ui" settings.
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class UserSettings(
    @SerializedName("isp")
    val isp: InternetServiceProvider?,
    @SerializedName("ui")
    val ui: UserInterface
)
