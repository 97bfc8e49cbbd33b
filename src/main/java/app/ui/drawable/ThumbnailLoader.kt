/*
 * Builds timed preview frames for a video from a sprite-sheet description and answers which frame
 * covers a playback time. loadPreview downloads the preview's XML and converts it to JSON. It
 * parses each line's frame count and end times, then loads each line's sprite image through Glide,
 * one at a time. Finally it slices the images into frames with back-to-back time ranges. Until a
 * load completes, thumbnailAt returns null.
 */
package app.ui.drawable

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ua.lormelor.common.models.vod.Preview
import fr.arnaudguyon.xmltojsonlib.XmlToJson

class ThumbnailLoader(private val context: Context) {

    private var thumbnails: List<Thumbnail>? = null

    /**
     * Each loadPreview call raises this value. A background load publishes its frames only if its
     * captured value is still the current one, so an older load that finishes late cannot
     * overwrite a newer result.
     */
    @Volatile
    private var loadGeneration = 0

    fun thumbnailAt(time: Int): Bitmap? {
        // Ranges are half-open and in milliseconds. With frames [0,5000) and [5000,10000), time
        // 5000 returns the second frame.
        return thumbnails?.firstOrNull { time >= it.start && time < it.end }?.bitmap
    }

    fun loadPreview(preview: Preview) {
        // Cleared at once, so the previous preview's frames are not returned while the new ones
        // load.
        thumbnails = null
        val generation = ++loadGeneration
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val json = readSheetXml(preview)
                json?.let {
                    Logger2.log("json $it")

                    val lines = parseLines(it)

                    val bitmapLines = fetchBitmapLines(lines, preview)
                    val built = buildThumbnails(bitmapLines)
                    if (generation == loadGeneration) thumbnails = built
                    Logger2.log("thubnails size ${thumbnails?.size}")
                }

            } catch (e: Exception) {
                // This also catches errors from malformed JSON or non-numeric times, which leaves
                // thumbnails null.
                Logger2.error(e, "readThumbline")
            }
        }
    }

    @Throws(JSONException::class)
    private fun parseLines(json: JSONObject): List<Line> {
        val list = ArrayList<Line>()

        // A single line element arrives as a JSONObject and several as a JSONArray, so both shapes
        // are handled. Any other shape gives an empty list.
        val jsonList = json.getJSONObject("thumbsline")["line"]

        if (jsonList is JSONArray) {
            for (i in 0 until jsonList.length()) {
                val lineJson = jsonList.getJSONObject(i)
                list.add(parseLine(lineJson))
            }
        } else if (jsonList is JSONObject) {
            list.add(parseLine(jsonList))
        }

        return list
    }

    private suspend fun fetchBitmapLines(lines: List<Line>, preview: Preview): List<BitmapLine> {
        val result = ArrayList<BitmapLine>()
        for (line in lines) {
            // A line with no matching id in preview.thumbslines is skipped.
            val thumbsline = preview.thumbslines.firstOrNull { it.id == line.id }
            thumbsline?.let {
                // Suspends until Glide delivers the sprite sheet of this line
                val bitmapLine = suspendCoroutine<BitmapLine?> { continuation ->
                    Glide.with(context).asBitmap().load(it.url).into(ThumbnailTarget(continuation, line))
                }
                // A null result means the load failed or was cleared, and that line is dropped.
                bitmapLine?.let {
                    result.add(it)
                }
            }

        }
        return result
    }


    private fun buildThumbnails(sorted: List<BitmapLine>): List<Thumbnail> {
        val result = ArrayList<Thumbnail>()
        var start = 0L

        // Sorting by id lets start carry over from the last frame of one sheet to the first frame
        // of the next.
        for (line in sorted.sortedWith(BitmapLineComparator())) {

            // Each sprite sheet holds imgCount frames side by side
            val height = line.bitmap.height
            // This uses integer division: a 1000 px sheet with imgCount 10 gives 100 px frames.
            val imageWidth = line.bitmap.width / line.line.imgCount

            // Frame i is cut from column i*imageWidth, and each time entry produces one frame.
            for (i in line.line.times.indices) {
                val seconds = line.line.times[i]
                val bitmap = Bitmap.createBitmap(line.bitmap, i * imageWidth, 0, imageWidth, height)

                result.add(
                    Thumbnail(
                        start = start,
                        end = seconds * 1000L,
                        bitmap = bitmap
                    )
                )

                // Each time is a frame's end second. Example: times 5,10 give [0,5000) and
                // [5000,10000).
                start = seconds * 1000L
            }
        }

        return result
    }

    @Throws(IOException::class)
    private fun readSheetXml(preview: Preview): JSONObject? {
        val url = URL(preview.xml)
        url.openConnection()
        val inputStream: InputStream = url.openStream()
        val bufferedInputStream = BufferedInputStream(inputStream)
        // use closes the stream once the XML has been converted.
        val r = bufferedInputStream.use { XmlToJson.Builder(it, null).build() }
        return r.toJson()
    }

    @Throws(JSONException::class)
    private fun parseLine(lineJson: JSONObject): Line {
        val lineTimes = lineJson.getString("content")
        // Newlines inside the content are removed before splitting. For example, "5,\n10" gives 5
        // and 10.
        val lineTimesCleaned = lineTimes.replace("\n", "")
        val times = lineTimesCleaned.split(",").map { it.toInt() }
        return Line(
            id = lineJson.getInt("id"),
            imgCount = lineJson.getInt("imgcount"),
            times = times
        )
    }

    /**
     * Pairs a decoded sprite sheet with the line it came from. id repeats line.id and is the sort
     * key.
     */
    data class BitmapLine(val id: Int, val bitmap: Bitmap, val line: Line)
    /**
     * start and end are milliseconds, and end is exclusive.
     */
    private data class Thumbnail(val start: Long, val end: Long, val bitmap: Bitmap)
    data class Line(val id: Int, val imgCount: Int, val times: List<Int>)
}
