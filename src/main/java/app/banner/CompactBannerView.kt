/*
 * Sizes a compact banner built on BannerBaseView. The outer view takes the compact width and a
 * wrap-content height, and binding.card gets the fixed compact width and height. Focus changes are
 * passed to setIsSelected. Attachment is tested on this view itself, and while it is detached the
 * sizing waits for the first attach.
 */
package app.banner

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import ua.lormelor.androidtv.R

class CompactBannerView(
    context: Context,
) : BannerBaseView(context) {

    companion object {
        private fun focusChanged(
            zis: CompactBannerView,
            v: View?,
            hasFocus: Boolean,
        ) {
            zis.setIsSelected(hasFocus)
        }
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        setOnFocusChangeListener { v, hasFocus -> focusChanged(this, v, hasFocus) }

        // Both sizes are read once here and captured by the listener; getDimension's float result
        // is truncated, so 160.5px becomes 160.
        val w = resources.getDimension(R.dimen.compact_banner_width).toInt()
        val h = resources.getDimension(R.dimen.compact_banner_height).toInt()

        if (ViewCompat.isAttachedToWindow(this)) {
            // Only params that are already set are changed; null params stay null and nothing is
            // resized.
            layoutParams = layoutParams?.also {
                it.width = w
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            binding.card.layoutParams = binding.card.layoutParams?.also {
                it.width = w
                it.height = h
            }
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener is removed on the first attach, so later re-attaches keep the
                    // sizes already set.
                    removeOnAttachStateChangeListener(this)
                    layoutParams = layoutParams?.also {
                        it.width = w
                        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    binding.card.layoutParams = binding.card.layoutParams?.also {
                        it.width = w
                        it.height = h
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

}
