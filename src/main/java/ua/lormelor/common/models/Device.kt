/*
 * Gson model of one device: uuid, name, and created_at and updated_at parsed into Date.
 */
package ua.lormelor.common.models

import java.util.Date
import com.google.gson.annotations.SerializedName

data class Device(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("name") val name: String,
    @SerializedName("created_at") val create: Date,
    @SerializedName("updated_at") val update: Date
)
