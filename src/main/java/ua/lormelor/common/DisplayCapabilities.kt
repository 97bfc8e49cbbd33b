/*
 * Reports whether the device can handle given video sizes and HDR output. Size checks scan every
 * regular codec and MIME type and succeed if any video capability accepts the width and height.
 * HDR checks the default display's reported HDR types.
 */
package ua.lormelor.common

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import android.view.WindowManager

object DisplayCapabilities {

    private fun isResolutionSupported(width: Int, height: Int): Boolean {
        val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        // Stops at the first match; audio types have null videoCapabilities and are skipped.
        return mediaCodecList.codecInfos.any { codecInfo ->
            codecInfo.supportedTypes.any { mimeType ->
                val capabilities = codecInfo.getCapabilitiesForType(mimeType)
                capabilities.videoCapabilities?.isSizeSupported(width, height) == true
            }
        }
    }

    @JvmStatic
    fun isDci4kSupported(): Boolean {
        return isResolutionSupported(4096, 2160)
    }

    @JvmStatic
    fun is8kSupported(): Boolean {
        return isResolutionSupported(7680, 4320)
    }

    @JvmStatic
    fun isUhdSupported(): Boolean {
        return isResolutionSupported(3840, 2160)
    }

    @JvmStatic
    fun isHdrSupported(context: Context): Boolean {
        // Below API 24 the answer is false without querying the display.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val display =
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .getDefaultDisplay()
            val hdrCapabilities = display.getHdrCapabilities()
            // Any reported HDR type counts as HDR support
            hdrCapabilities.getSupportedHdrTypes().isNotEmpty()
        } else {
            false
        }
    }
}
