/*
 * Gson-mapped nested collection entry, with count kept as a string, plus a getter that picks one
 * image string from the poster and backdrop, and a placeholder factory.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName

data class CollectionCollection(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("slug") val slug: String,
    @SerializedName("poster") val poster: CollectionPoster?,
    @SerializedName("backdrop") val backdrop: String?,
    @SerializedName("type") val type: String,
    @SerializedName("count") val count: String,
    @SerializedName("ttl") val ttl: Long,
) {
    var localImageRes: Int? = null

    // First available image: poster source, backdrop, then horizontal poster sizes.
    val image: String
        get() = when {
            // The first two branches reject empty strings, but the horizontal branches only reject
            // null, so an empty horizontal.small is returned even when horizontal.big is set.
            !poster?.src?.big.isNullOrEmpty() -> poster!!.src!!.big!!
            !backdrop.isNullOrEmpty() -> backdrop
            poster?.horizontal?.small != null -> poster.horizontal!!.small!!
            poster?.horizontal?.big != null -> poster.horizontal!!.big!!
            poster?.horizontal?.original != null -> poster.horizontal!!.original!!
            else -> ""
        }

    companion object {
        /**
         * With a null poster and an empty backdrop, image returns an empty string, and each access
         * builds a new object.
         */
        val placeholder: CollectionCollection
            get() = CollectionCollection(-1, "", "", null, "", "placeholder", "", 0)

        fun getPlaceholders(count: Int): List<CollectionCollection> = (0 until count).map { placeholder }
    }
}
