/*
 * Gson-mapped model of a collection entry: JSON keys bind to the constructor properties, while
 * channels is a mutable field filled in after creation. The companion builds local instances,
 * either placeholders with id -1 or hand-made collections of a given type, always with an empty
 * slug and with ttl, poster and nested collections left null.
 */
package ua.lormelor.common.models.vod

import com.google.gson.annotations.SerializedName
import ua.lormelor.common.models.Channel

data class Collection(
    @SerializedName("id") val id: Int,
    @SerializedName("slug") val slug: String,
    @SerializedName("title") val title: String,
    @SerializedName("type") val type: String,
    @SerializedName("video") val videos: Videos?,
    @SerializedName("collections") val collections: List<CollectionCollection>?,
    @SerializedName("ttl") val ttl: Long?,
    @SerializedName("poster") val poster: CollectionPoster?,
) {
    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode, toString
     * and copy.
     */
    var channels: List<Channel>? = null

    val isCollection: Boolean
        get() = type == COLLECTION_TYPE

    companion object {
        /**
         * This is a getter, so each access builds a new instance with an empty type, so
         * isCollection is false for it.
         */
        val placeholder: Collection
            get() = createCollection("", -1, "")

        fun getPlaceholders(count: Int): List<Collection> = (0 until count).map { placeholder }

        const val COLLECTION_TYPE = "collection"
        const val VIDEOS_TYPE = "videos_type"
        const val CHANNELS_TYPE = "channels_type"

        fun createCollection(type: String, id: Int, title: String): Collection {
            return Collection(id, "", title, type, null, null, null, null)
        }

        /**
         * The list size is passed in both the first and third positions, so three videos give
         * Videos(3, list, 3).
         */
        fun createCollection(type: String, id: Int, title: String, videoList: List<Video>): Collection {
            val totalCount = videoList.size

            val videosObj = Videos(totalCount, videoList, totalCount)

            return Collection(id, "", title, type, videosObj, null, null, null)
        }
    }
}
