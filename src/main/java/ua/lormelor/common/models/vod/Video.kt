/*
 * Holds one video-catalog item as read from JSON through Gson field names, together with values
 * derived from it for display. The companion supplies fixed type and source strings and builds
 * fresh sample and placeholder instances. Counters that may be null are exposed through non-null
 * wrappers that write back to the same fields. Image accessors choose among the nullable Image
 * URLs in a set order, skip files named as default stubs, and pass the chosen URL through
 * ensureProtocol.
 */
package ua.lormelor.common.models.vod

import android.webkit.URLUtil
import java.util.Date
import com.google.gson.annotations.SerializedName
import ua.lormelor.common.UrlUtils.ensureProtocol

/**
 * The last three constructor fields (continueSeasonIdx, continueEpisodeIdx, continueEpisode) have
 * no SerializedName. Several properties are var, so an instance can be changed in place after
 * parsing, and the data-class equals and hashCode read their current values.
 */
data class Video(
    @SerializedName("id")
    val id: Long,
    @SerializedName("channel")
    val channel: Int?,
    @SerializedName("utc")
    val utc: Long?,
    @SerializedName("title")
    val title: String,
    @SerializedName("original")
    val original: String? = null,
    @SerializedName("image")
    val image: Image?,
    @SerializedName("poster")
    val poster: String?,
    @SerializedName("slug")
    val slug: String,
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("genre")
    val genre: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("year")
    val year: String,
    @SerializedName("age")
    val age: String,
    @SerializedName("adult")
    val adult: Boolean,
    @SerializedName("serial")
    val serial: Boolean,
    @SerializedName("delivery")
    val delivery: String,

    @SerializedName("is_buy")
    val isBuy: Boolean? = null,

    @SerializedName("show_badge")
    val showBadge: Boolean? = null,

    @SerializedName("duration")
    val duration: Int? = null,

    @SerializedName("audio")
    val audio: String? = null,

    @SerializedName("audios")
    val audios: List<String>? = null,

    @SerializedName("vote")
    var vote: Int? = null,
    @SerializedName("like")
    var like: Long? = 0L,
    @SerializedName("dislike")
    var dislike: Long? = null,


    @SerializedName("imdb_rating")
    val imdbRating: String,
    @SerializedName("kinopoisk_rating")
    val kinopoiskRating: String,
    @SerializedName("megogo_id")
    val megogoId: Long? = null,
    @SerializedName("people")
    val people: List<People>? = null,
    @SerializedName("quality")
    val quality: String? = null,
    @SerializedName("story")
    val story: String? = null,
    @SerializedName("subtitle")
    val subtitle: String? = null,
    @SerializedName("vod")
    val vod: String? = null,
    @SerializedName("available")
    val available: Boolean? = null,
    @SerializedName("recommended")
    val recommended: List<Video>? = null,
    @SerializedName("purchase")
    val purcahse: VodPurchase? = null,
    // Gives us season/episode info.
    @SerializedName("episodes")
    var seasons: List<SeriesSeason>? = null,

    @SerializedName("favorite")
    var isFavorite: Boolean? = null,

    @SerializedName("trailer")
    var trailer: Boolean? = null,

    @SerializedName("source")
    var source: String,


    @SerializedName("copyright")
    val copyright: VideoCopyright,

    @SerializedName("screenshots")
    var screenshots: List<String>?,

    @SerializedName("badges")
    val badges: VideoBadges?,

    @SerializedName("watched")
    var watched: Int?,

    @SerializedName("continue")
    var shouldContinue: Boolean?,

    @SerializedName("show_icon")
    val showIcon: Boolean?,

    @SerializedName("download")
    val download: Download?,

    var continueSeasonIdx: Int = -1,
    var continueEpisodeIdx: Int = -1,

    var continueEpisode: Episode? = null,
) {


    companion object {
        /**
         * Kind strings. mType below starts as VOD_TYPE.
         */
        const val VOD_TYPE = "vod"
        const val CATCHUP_TYPE = "catchup"
        const val TV_TYPE = "tv"
        const val TVOD = "tvod"

        /**
         * Known values for the source field. The JSON fills source as a plain string, and nothing
         * here checks it against this list.
         */
        const val SOURCE_MEGOGO = "megogo"
        const val SOURCE_ARCHIVE = "archive"
        const val SOURCE_CATCHUP = "catchup"
        const val SOURCE_DISNEY = "disney"
        const val SOURCE_VIASAT = "viasat"

        /**
         * Fractions of one: 0.05f is 5 percent and 0.9f is 90 percent.
         */
        const val CONTINUE_PERCENT_START = 0.05f
        const val CONTINUE_PERCENT_END = 0.9f

        /**
         * This is a getter, not a stored value, so every read builds a new Video with its own
         * Download stamped with the current Date.
         */
        val mock: Video
            get() = Video(
                id = 1L,
                channel = 0,
                utc = 0L,
                title = "Video title",
                original = "Video original",
                image = Image(
                    "https://vod.tvservice.example/static/old/film/542964/b_uk_91a09b191ab2.jpg",
                    "https://vod.tvservice.example/static/old/film/542964/f_uk_5c88507a5c55.jpg",
                    "https://vod.tvservice.example/static/old/film/542964/o_uk_8683ccc33c5c.jpg",
                    "https://vod.tvservice.example/static/old/film/542964/s_uk_11bb749c7194.jpg",
                    "https://vod.tvservice.example/images/wide.png"
                ),
                poster = "",
                slug = "slug",
                category = "category",
                genre = "Video genre",
                country = "USA",
                year = "2000",
                age = "18",
                adult = false,
                serial = false,
                delivery = "",
                isBuy = false,
                showBadge = false,
                duration = 0,
                audio = "",
                quality = "",
                audios = emptyList(),
                vote = 0,
                like = 0,
                dislike = 0,
                imdbRating = "",
                kinopoiskRating = "",
                megogoId = 0L,
                people = emptyList(),
                story = "",
                vod = "",
                subtitle = "",
                available = false,
                recommended = emptyList(),
                isFavorite = false,
                trailer = false,
                source = "",
                copyright = VideoCopyright.mock,
                badges = null,
                watched = null,
                download = Download(false, false, Date()),
                screenshots = emptyList(),
                shouldContinue = false,
                showIcon = false,

                )


        /**
         * Also rebuilt on each read. An id of -1 and a null image set it apart from real items, so
         * every image accessor on it returns an empty string.
         */
        val placeholder: Video
            get() = Video(
                id = -1L,
                channel = 0,
                utc = 0L,
                title = "",
                original = "",
                image = null,
                poster = "",
                slug = "",
                category = "",
                genre = "",
                country = "",
                year = "2000",
                age = "18",
                adult = false,
                serial = false,
                delivery = "",
                isBuy = false,
                showBadge = false,
                duration = 0,
                audio = "",
                quality = "",
                audios = emptyList(),
                vote = 0,
                like = 0,
                dislike = 0,
                imdbRating = "",
                kinopoiskRating = "",
                megogoId = 0L,
                people = emptyList(),
                story = "",
                vod = "",
                subtitle = "",
                available = false,
                recommended = emptyList(),
                isFavorite = false,
                trailer = false,
                source = "",
                copyright = VideoCopyright.mock,
                badges = null,
                watched = null,
                download = Download(false, false, Date()),
                screenshots = emptyList(),
                shouldContinue = false,
                showIcon = false,

                )


        /**
         * Each add reads placeholder, so the list holds count distinct objects. A count of 3
         * yields three, and zero or a negative count yields an empty list.
         */
        fun getPlaceholders(count: Int): List<Video> {
            return buildList {
                for (i in 0 until count) {
                    add(placeholder)
                }
            }
        }

    }

    // Declared outside the constructor, so it is left out of copy, equals, hashCode and toString,
    // and every new instance starts at VOD_TYPE.
    var mType: String = VOD_TYPE

    // Non-null view of vote: a null vote reads as 0, and an assignment stores the value into vote.
    var MVote: Int
        get() {
            return this.vote ?: 0
        }
        set(value) {
            this.vote = value
        }
    var MLike: Long
        get() {
            return this.like ?: 0
        }
        set(value) {
            this.like = value
        }

    // Same pattern as MLike, so callers can change counts without null checks. For example, a null
    // dislike reads as 0, is incremented and stores 1.
    var MDislike: Long
        get() {
            return this.dislike ?: 0
        }
        set(value) {
            this.dislike = value
        }


    // download is a val, so the null check smart-casts it. Null gives false; otherwise the answer
    // is download.can.
    fun canDownload(): Boolean {
        return download != null && download.can
    }

    // The elvis chain skips only nulls. An empty fullscreen string is returned as it is rather
    // than falling through to wide or original.
    val fullscreen: String
        get() = (image?.fullscreen ?: image?.wide ?: image?.original).orEmpty()

    // Year "2000" with genre "Drama" gives "2000 • Drama", and year alone gives "2000". An empty
    // year with a null genre gives "".
    val genreLine: String
        get() = when {
            year.isNotEmpty() && !genre.isNullOrEmpty() -> {
                "$year • $genre"
            }

            year.isNotEmpty() -> year
            !genre.isNullOrEmpty() -> genre
            else -> ""
        }

    // Appends path segments to whatever BaseUrls.api() returns. With channel 5, utc 1000 and
    // duration 60 the tail is "channels/5/play/1000/60/vod".
    val programUrl: String
        get() = app.network.BaseUrls.api() + "channels/$channel/play/$utc/$duration/vod"

    val originalOrBig: String
        get() = when {
            // Tries original first, then big. A candidate must be non-empty and must not be a stub
            // file; if neither qualifies the result is "". For example, an original ending in
            // original.png plus a real big URL yields the big URL.
            !image?.original.isNullOrEmpty() && isNotPlaceholder(image?.original) -> image?.original?.let { ensureProtocol(it) }.orEmpty()
            !image?.big.isNullOrEmpty() && isNotPlaceholder(image?.big) -> image?.big?.let { ensureProtocol(it) }.orEmpty()
            else -> ""
        }


    // Same rule with small first, then big. Original is never consulted here.
    val smallOrBigImage: String
        get() = when {
            !image?.small.isNullOrEmpty() && isNotPlaceholder(image?.small) -> image?.small?.let { ensureProtocol(it) }.orEmpty()
            !image?.big.isNullOrEmpty() && isNotPlaceholder(image?.big) -> image?.big?.let { ensureProtocol(it) }.orEmpty()
            else -> ""
        }


    fun isAdult(): Boolean {
        if (age.isNotEmpty()) {
            // Keeps only digits, so "16+" becomes "16" and gives false, while "18+" gives true.
            // Text with no digits, such as "PG", gives false. A digit run beyond the Int range
            // makes toInt throw NumberFormatException.
            val digitalAge = age.filter { it.isDigit() }

            if (digitalAge.isNotEmpty() && digitalAge.toInt() >= 18)
                return true
        }

        return false
    }

    // False when the URL points to one of the default stub images
    private fun isNotPlaceholder(string: String?): Boolean {
        // guessFileName derives a file name from the URL, with a null argument turned into ""
        // first. The result is then compared with the three stub names.
        val fileName = URLUtil.guessFileName(string.orEmpty(), null, null)
        return fileName != "big.png" &&
                fileName != "small.png" &&
                fileName != "original.png"
    }

    // The first pass wants a non-stub image: small only when large is true, then big, then
    // original. If none qualifies, a second pass takes the first non-empty URL of small, big and
    // original even if it is a stub. With large false, small can still be picked in that second
    // pass.
    fun getImage(large: Boolean = true): String {
        if (large) {
            val fileName = URLUtil.guessFileName(image?.small.orEmpty(), null, null)
            if (!image?.small.isNullOrEmpty() && fileName != "small.png") {
                return image?.small?.let { ensureProtocol(it) }.orEmpty()
            }
        }

        var fileName = URLUtil.guessFileName(image?.big.orEmpty(), null, null)
        if (!image?.big.isNullOrEmpty() && fileName != "big.png") {
            return image?.big?.let { ensureProtocol(it) }.orEmpty()
        }

        fileName = URLUtil.guessFileName(image?.original.orEmpty(), null, null)
        if (!image?.original.isNullOrEmpty() && fileName != "original.png") {
            return image?.original?.let { ensureProtocol(it) }.orEmpty()
        }

        // Second pass: stub file names are accepted from here on.
        if (!image?.small.isNullOrEmpty()) {
            return image?.small?.let { ensureProtocol(it) }.orEmpty()
        }

        if (!image?.big.isNullOrEmpty()) {
            return image?.big?.let { ensureProtocol(it) }.orEmpty()
        }

        if (!image?.original.isNullOrEmpty()) {
            return image?.original?.let { ensureProtocol(it) }.orEmpty()
        }

        // Reached only when small, big and original are all null or empty, including when image
        // itself is null. A null small returns "".
        return image?.small?.let { ensureProtocol(it) }.orEmpty()
    }

}
