package app.ui.drawable

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Hands Glide's callback result back to the coroutine suspended in fetchBitmapLines.
 */
class ThumbnailTarget(
    private val continuation: Continuation<ThumbnailLoader.BitmapLine?>,
    private val line: ThumbnailLoader.Line
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        continuation.resume(ThumbnailLoader.BitmapLine(line.id, resource, line))
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Resuming with null lets the caller skip this line instead of staying suspended.
        continuation.resume(null)
    }
}
