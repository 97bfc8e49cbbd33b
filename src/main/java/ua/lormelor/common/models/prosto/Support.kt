/*
 * Gson model of support details; site, facebook and the contacts list may each be null.
 */
package ua.lormelor.common.models.prosto

import com.google.gson.annotations.SerializedName

data class Support(
    @SerializedName("site")
    val site: String?,
    @SerializedName("facebook")
    val facebook: String?,
    @SerializedName("contacts")
    val contacts: List<SupportContact>?
)
