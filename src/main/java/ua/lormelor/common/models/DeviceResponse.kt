/*
 * Gson model wrapping the list of Device entries under "data".
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class DeviceResponse(
    @SerializedName("data") val data: List<Device>
)
