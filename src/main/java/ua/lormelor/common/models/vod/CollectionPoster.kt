/*
 * Gson-mapped poster holding nullable horizontal, vertical and source images and a show_title
 * flag.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class CollectionPoster(
    @SerializedName("horizontal") val horizontal: Image?,
    @SerializedName("vertical") val vertical: Image?,
    @SerializedName("src") val src: Image?,
    @SerializedName("show_title") val showTitle: Boolean,
)
