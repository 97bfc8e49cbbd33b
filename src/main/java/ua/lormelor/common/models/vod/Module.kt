/*
 * Describes one module parsed by Gson, with optional category and collection lists, a poster and
 * images. digest has no serialized name, so Gson matches it by field name, and being var it can be
 * replaced after parsing.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class Module(
    @SerializedName("id")
    val id: Int,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("title")
    val title: String,

    @SerializedName("categories")
    val categories: List<Collection>?,
    @SerializedName("collections")
    val collections: List<Collection>?,
    @SerializedName("poster")
    val poster: String,
    @SerializedName("images")
    val images: ModuleImages,

    var digest: List<Video>?,
) {
    /**
     * Kids and sport modules are recognized only by the fixed ids 4 and 5.
     */
    val isKids get() = id == 4
    val isSport get() = id == 5
}
