/*
 * Wraps parsed videos; moduleId is mutable, unannotated and defaults to zero.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Digest(
    var moduleId: Int = 0,
    @SerializedName("video") val video: Videos
)
