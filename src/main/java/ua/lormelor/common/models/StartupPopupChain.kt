package ua.lormelor.common.models

import com.google.gson.annotations.SerializedName

/**
 * Popups shown one after another as a series.
 */
data class StartupPopupChain(
    @SerializedName("id") val id: Int,
    @SerializedName("popups") val popups: List<StartupPopup>?
)
