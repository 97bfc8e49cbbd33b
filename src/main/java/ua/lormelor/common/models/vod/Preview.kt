/*
 * Gson maps the singular "thumbsline" key onto the thumbslines list beside the xml string.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Preview(
    @SerializedName("xml") val xml: String,
    @SerializedName("thumbsline") val thumbslines: List<Thumbsline>
)
