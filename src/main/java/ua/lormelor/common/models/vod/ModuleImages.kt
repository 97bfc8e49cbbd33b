/*
 * Holds the single image string that Gson reads from the "x2" key.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class ModuleImages(
    @SerializedName("x2")
    val x2: String
)
