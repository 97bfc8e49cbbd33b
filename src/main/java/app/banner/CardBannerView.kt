/*
 * Sizes a card-style banner built on BannerBaseView. The outer view gets the card width and a
 * wrap-content height, and binding.card gets both the fixed card width and height. Focus changes
 * are passed to setIsSelected. Sizing runs at once if binding.root is already attached; otherwise
 * it waits for that view's first attach. Either way, only layout params that already exist are
 * changed.
 */
package app.banner

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import ua.lormelor.androidtv.R

class CardBannerView(context: Context) : BannerBaseView(context) {

    companion object {
        private fun focusChanged(
            zis: CardBannerView,
            v: View?,
            hasFocus: Boolean,
        ) {
            zis.setIsSelected(hasFocus)
        }
    }

    init {
        setBackgroundColor(Color.TRANSPARENT)
        setOnFocusChangeListener { v, hasFocus -> focusChanged(this, v, hasFocus) }

        // getDimension returns pixels as a float and toInt truncates it, so 180.6px becomes 180.
        val w = resources.getDimension(R.dimen.card_banner_width).toInt()
        val h = resources.getDimension(R.dimen.card_banner_height).toInt()

        if (ViewCompat.isAttachedToWindow(binding.root)) {
            // layoutParams?.also leaves null params as they are, so nothing is resized until a
            // parent has assigned params.
            layoutParams = layoutParams?.also {
                it.width = w
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            binding.card.layoutParams = binding.card.layoutParams?.also {
                it.width = w
                it.height = h
            }
        } else {
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself first, so the sizing runs only on the first
                    // attach.
                    binding.root.removeOnAttachStateChangeListener(this)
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
