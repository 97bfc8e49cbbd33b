/*
 * Downloads a subtitle file in SRT timing format on a background IO coroutine and answers which
 * cue's text covers a playback position. loadUrl runs fetch, which reads the stream line by line
 * and turns each timing line into a Cue whose text is the two lines after it. The finished list is
 * stored in cues, and until then getTextAt returns an empty string.
 */
package app.ui.drawable

import android.content.Context
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URL
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

class SubtitleLoader(private val context: Context) {

    private var cues: List<Cue>? = null

    fun getTextAt(position: Long): String {
        // Takes the first cue whose range includes both ends. For example, a cue spanning
        // 14064..15577 also matches 15577. The second text line is added after a newline only when
        // it is not empty.
        return cues?.firstOrNull { it.start <= position && it.end >= position }?.let { if (it.second.isNullOrEmpty()) it.first else "${it.first}\n${it.second}" } ?: ""
    }

    fun loadUrl(url: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // cues is assigned only once fetch returns, and on a connection or encoding failure it
            // is assigned an empty list.
            cues = fetch(url)
        }
    }

    private fun fetch(url: String): List<Cue> {
        val list = ArrayList<Cue>()

        val inB: BufferedInputStream
        try {
            val u = URL(url)
            val urlConnection = u.openConnection()
            val inputStream = u.openStream()
            inB = BufferedInputStream(inputStream)
        } catch (e: IOException) {
            Logger2.log("IOException " + e.message)
            e.printStackTrace()
            return list
        }

        val reader: BufferedReader
        try {
            reader = BufferedReader(InputStreamReader(inB, "UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            Logger2.log("UnsupportedEncodingException")
            e.printStackTrace()
            return list
        }

        try {
            var line = reader.readLine()
            while (line != null) {
                // 00:00:14,064 --> 00:00:15,577

                if (Pattern.matches("\\d\\d:\\d\\d:\\d\\d,\\d\\d\\d --> \\d\\d:\\d\\d:\\d\\d,\\d\\d\\d", line)) {
                    // The timestamps sit at fixed offsets: 0..12 is the start and 17..29 is the
                    // end, which skips the " --> " between them. Ids count from 1, and the next
                    // two lines are taken as text whether they are blank or not.
                    list.add(
                        Cue(
                            id = list.size + 1,
                            start = parseTimestamp(line.substring(0, 12)),
                            end = parseTimestamp(line.substring(17, 29)),
                            first = reader.readLine(),
                            second = reader.readLine()
                        )
                    )
                }
                line = reader.readLine()

            }
        } catch (e: IOException) {
            Logger2.log("IOException " + e.message)
            e.printStackTrace()
        } finally {
            // Once reading has begun, closing here releases the stream even after an IOException.
            inB.close()
        }
        return list
    }

    private fun parseTimestamp(timestamp: String): Long {
        try {
            var ms: Long = 0
            // Example: 00:00:14,064 gives 0 + 0 + 14*1000 + 64 = 14064 ms.
            ms += timestamp.substring(0, 2).toInt() * 3600000L
            ms += timestamp.substring(3, 5).toInt() * 60000L
            ms += timestamp.substring(6, 8).toInt() * 1000L
            ms += timestamp.substring(9, timestamp.length).toInt()
            return ms
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        // A field that is not a number makes the result -1.
        return -1
    }
}
