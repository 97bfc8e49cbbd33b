/*
 * Gson model that reads the list of startup popup chains from "data".
 */
package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

data class StartupPopupsChainsResponse(
    @SerializedName("data")
    val data: List<StartupPopupChain>
)
