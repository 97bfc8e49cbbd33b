package ua.lormelor.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.network.BaseUrls
import com.google.gson.Gson
import java.io.File
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import timber.log.Timber
import ua.lormelor.common.models.TopBanner
import ua.lormelor.common.models.User
import ua.lormelor.common.models.vod.Bitrate
import ua.lormelor.common.models.vod.Video

/**
 * Small shared helpers: JSON, dates, receivers, files, and the texts shown for a video or banner.
 * App sets the two directories at start.
 */
object AppHelper {

    private val gson = Gson()

    /** The app's cache directory. */
    private var cacheDir: String = ""

    /** The app's files directory, where downloaded clips are kept. */
    private var filesDir: String = ""

    /** Clip downloaded in debug builds instead of the colour scheme's clip. */
    @JvmStatic
    val videoStubUrl: String
        get() = BaseUrls.vod() + "clips/stub.mp4"

    @JvmStatic
    fun setSessionId(path: String) {
        cacheDir = path
    }

    @JvmStatic
    fun setDeviceToken(path: String) {
        filesDir = path
    }

    @JvmStatic
    fun getDeviceToken(): String = filesDir

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)

    @JvmStatic
    fun toDate(text: String?, pattern: String): Date? {
        if (text.isNullOrEmpty()) return null
        return try {
            SimpleDateFormat(pattern, Locale.US).parse(text)
        } catch (e: ParseException) {
            null
        }
    }

    /** E.g. "5 March 2024"; null gives "". */
    @JvmStatic
    fun formatDateSpaced(date: Date?): String = format(date, "d MMMM yyyy")

    /** E.g. "5 March 2024, 18:30". */
    @JvmStatic
    fun formatDateTimeSpaced(date: Date?): String = format(date, "d MMMM yyyy, HH:mm")

    /** E.g. "05.03". */
    @JvmStatic
    fun formatDate(date: Date?): String = format(date, "dd.MM")

    /** E.g. "18:30". */
    @JvmStatic
    fun formatTime(date: Date?): String = format(date, "HH:mm")

    private fun format(date: Date?, pattern: String): String =
        if (date == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(date)

    /** Whole days from start to end, negative when end is earlier; a null end gives 0. */
    @JvmStatic
    fun daysBetween(start: Date, end: Date?): Long =
        if (end == null) 0 else TimeUnit.MILLISECONDS.toDays(end.time - start.time)

    /**
     * The highest bitrate (kbit/s) that the bandwidth estimate (kbit/s) carries, else the lowest
     * one; null when there are none.
     */
    @JvmStatic
    fun findBitrateForBandwidth(bitrates: List<Bitrate>?, bandwidth: Long): Bitrate? {
        if (bitrates.isNullOrEmpty()) return null
        return bitrates.filter { it.bitrate <= bandwidth }.maxByOrNull { it.bitrate }
            ?: bitrates.minByOrNull { it.bitrate }
    }

    /**
     * How the video is offered: the codes "tvod", "svod" and "free" become the button words, any
     * other text is shown as it is, and an empty one hides the line (null).
     */
    @JvmStatic
    fun getDeliveryText(context: Context, video: Video): String? = when (video.delivery) {
        "" -> null
        Video.TVOD -> context.getString(R.string.buy)
        "svod" -> context.getString(R.string.subscribe)
        "free", "avod" -> context.getString(R.string.prifile_subscriptions_freely_available)
        else -> video.delivery
    }

    /**
     * The banner button's text and whether the banner's images show: none without a banner,
     * "Sign in" for a guest, "Watch now" when the user has access, else "Subscribe".
     */
    @JvmStatic
    fun getBannerButton(user: User?, accessible: Boolean, banner: TopBanner?): Pair<Int, Boolean> = when {
        banner == null -> Pair(R.string.watch_now, false)
        user == null -> Pair(R.string.enter, true)
        accessible -> Pair(R.string.watch_now, true)
        else -> Pair(R.string.subscribe, true)
    }

    @JvmStatic
    fun registerReceiverNotExported(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    @JvmStatic
    fun registerReceiverExported(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
    }

    /** Unregisters, ignoring a receiver that is not (or no longer) registered. */
    @JvmStatic
    fun unregisterReceiverSafely(context: Context, receiver: BroadcastReceiver?) {
        if (receiver == null) return
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Timber.d("receiver was not registered")
        }
    }

    @JvmStatic
    fun deleteFile(path: String): Boolean = File(path).delete()

    /** Copies url to path; blocking. On failure the partial file is removed and false returned. */
    @JvmStatic
    fun downloadFile(url: String, path: String): Boolean {
        if (url.isEmpty()) return false
        val file = File(path)
        return try {
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            Timber.w(e, "download of %s failed", url)
            file.delete()
            false
        }
    }
}

fun Context.registerReceiverNotExported(receiver: BroadcastReceiver, filter: IntentFilter) =
    AppHelper.registerReceiverNotExported(this, receiver, filter)

fun Context.unregisterReceiverSafely(receiver: BroadcastReceiver?) = AppHelper.unregisterReceiverSafely(this, receiver)

/** JSON for log lines; a value Gson cannot write (e.g. an exception) is logged by toString. */
fun Any?.toJson2(): String = try {
    AppHelper.toJson(this)
} catch (e: RuntimeException) {
    toString()
}
