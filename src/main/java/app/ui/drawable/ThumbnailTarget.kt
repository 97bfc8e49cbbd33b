/*
 * Adapts Glide's callback loading to a suspended coroutine. The first callback resumes the
 * continuation with the loaded sheet wrapped with its line, or with null on failure or clearing.
 * resumeOnce blocks any second resume, which a Continuation does not allow.
 */
package app.ui.drawable

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ThumbnailTarget(
    private val continuation: Continuation<ThumbnailLoader.BitmapLine?>,
    private val line: ThumbnailLoader.Line
) : CustomTarget<Bitmap>() {

    private var resumed = false

    private fun resumeOnce(value: ThumbnailLoader.BitmapLine?) {
        if (resumed) return
        resumed = true
        continuation.resume(value)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        resumeOnce(ThumbnailLoader.BitmapLine(line.id, resource, line))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        resumeOnce(null)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        resumeOnce(null)
    }
}
