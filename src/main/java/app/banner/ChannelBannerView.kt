/*
 * Shows a channel's banner image, logo and name in a focusable tile inflated from
 * list_item_banner. setChannel stores the channel, shows the loading overlay and starts the image
 * load, and the load's callback hides the overlay again. getChannel returns the last stored
 * channel, or null before the first setChannel. Focus changes go through focusChanged into
 * setIsSelected, which draws a focused foreground only while the tile has focus. Banner dimensions
 * are applied at once when the tile is already attached, or else on its first attach.
 */
package app.banner

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import logging.Logger2
import app.ui.drawable.AnimationSettings
import app.ui.drawable.hideGone
import app.ui.drawable.loadImage
import app.ui.drawable.showView
import ua.lormelor.androidtv.R
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.models.Channel

class ChannelBannerView(context: Context) : FrameLayout(context) {

    companion object {
        private fun focusChanged(
            zis: ChannelBannerView,
            v: View?,
            hasFocus: Boolean,
        ) {
            zis.setIsSelected(hasFocus)
        }
    }

    /**
     * Null until setChannel is first called.
     */
    private var channel: Channel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.list_item_banner, this, true)
        setFocusable(true)
        isFocusableInTouchMode = true
        tag = context.getString(R.string.tag_banner_channel)
        setBackgroundColor(Color.TRANSPARENT)
        setOnFocusChangeListener { v, hasFocus -> focusChanged(this, v, hasFocus) }

        // layoutParams?.also changes only params that a parent has already assigned; when they are
        // null, nothing is resized.
        if (ViewCompat.isAttachedToWindow(this)) {
            layoutParams = layoutParams?.also {
                it.width = resources.getDimension(R.dimen.banner_width).toInt()
                it.height = resources.getDimension(R.dimen.banner_height).toInt()
            }

            // On pre-P devices, re-apply focusability after a short delay
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // View.getHandler is non-null while the view is attached, which this branch has
                // just checked.
                handler.postDelayed({
                    setFocusable(true)
                    isFocusableInTouchMode = true
                }, 300)
            }
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener detaches itself first, so sizing and the delayed focus reset
                    // happen only on the first attach.
                    removeOnAttachStateChangeListener(this)
                    layoutParams = layoutParams?.also {
                        it.width = resources.getDimension(R.dimen.banner_width).toInt()
                        it.height = resources.getDimension(R.dimen.banner_height).toInt()
                    }

                    // On pre-P devices, re-apply focusability after a short delay
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        handler.postDelayed({
                            setFocusable(true)
                            isFocusableInTouchMode = true
                        }, 300)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    fun getChannel(): Channel? = channel

    fun setChannel(channel: Channel) {
        Logger2.log("banner: ${channel.banner}")
        this.channel = channel

        val loadingView = findViewById<FrameLayout>(R.id.loadingView)
        loadingView.showView()

        val imageView = findViewById<ImageView>(R.id.image)
        // The placeholder fills the image while it loads. Only the trailing lambda hides
        // loadingView, so the overlay stays visible if loadImage never calls it.
        imageView.loadImage(channel.banner, AnimationSettings.createPlaceholderDrawable()) {
            loadingView.hideGone()
        }

        // Debug builds get the debug logo variant, and every other build gets the regular
        // foreground logo.
        findViewById<ImageView>(R.id.image_view_logo).setImageResource(
            if (BuildFlags.DEBUG) R.drawable.logo_debug_foreground
            else R.drawable.logo_foreground,
        )
        findViewById<TextView>(R.id.library_name_text_view).text = channel.name
    }

    fun setIsSelected(selected: Boolean) {
        // Passing null as the foreground when deselected clears any highlight set earlier.
        val foreground = if (selected) ResourcesCompat.getDrawable(
            resources, R.drawable.channel_banner_focused, null
        ) else null
        setForeground(foreground)
    }

}
