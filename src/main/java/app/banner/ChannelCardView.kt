/*
 * Shows a channel as a card sized from the channel_card dimensions, reusing the list_item_banner
 * layout. setChannel keeps the channel for getChannel, shows the loading overlay, loads the banner
 * image with a placeholder and sets the name. The callback given to the load hides the overlay.
 * Focus changes are routed to setIsSelected, which toggles a focused foreground. Sizing happens at
 * once if the card is attached, otherwise on its first attach.
 */
package app.banner

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.ui.drawable.AnimationSettings
import app.ui.drawable.hideGone
import app.ui.drawable.loadImage
import app.ui.drawable.showView
import ua.lormelor.androidtv.R
import ua.lormelor.common.models.Channel

class ChannelCardView(
    context: Context,
) : FrameLayout(context) {

    companion object {
        private fun focusChanged(
            zis: ChannelCardView,
            v: View?,
            hasFocus: Boolean,
        ) {
            zis.setIsSelected(hasFocus)
        }
    }

    /**
     * Null until setChannel runs, and getChannel returns it as it is.
     */
    private var channel: Channel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.list_item_banner, this, true)
        setFocusable(true)
        isFocusableInTouchMode = true
        setBackgroundColor(Color.TRANSPARENT)
        setOnFocusChangeListener { v, hasFocus -> focusChanged(this, v, hasFocus) }

        // Only existing layoutParams are resized; with null params nothing changes here.
        if (ViewCompat.isAttachedToWindow(this)) {
            layoutParams = layoutParams?.also {
                it.width = resources.getDimension(R.dimen.channel_card_width).toInt()
                it.height = resources.getDimension(R.dimen.channel_card_height).toInt()
            }
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself first, so attaching the card again later does
                    // not resize it again.
                    removeOnAttachStateChangeListener(this)
                    layoutParams = layoutParams?.also {
                        it.width = resources.getDimension(R.dimen.channel_card_width).toInt()
                        it.height = resources.getDimension(R.dimen.channel_card_height).toInt()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                }
            })
        }
    }

    fun getChannel(): Channel? = channel

    fun setChannel(channel: Channel) {
        this.channel = channel

        val loadingView = findViewById<FrameLayout>(R.id.loadingView)
        loadingView.showView()

        val imageView = findViewById<ImageView>(R.id.image)
        // this.channel was just assigned from the non-null parameter, so the !! cannot throw here.
        imageView.loadImage(this.channel!!.banner, AnimationSettings.createPlaceholderDrawable()) {
            loadingView.hideGone()
        }

        findViewById<TextView>(R.id.library_name_text_view).text = channel.name
    }

    fun setIsSelected(selected: Boolean) {
        // When selected, channel_banner_focused is drawn over the children; when deselected, null
        // is passed to remove it.
        val foreground = if (selected) ResourcesCompat.getDrawable(
            resources, R.drawable.channel_banner_focused, null
        ) else null
        setForeground(foreground)
    }

}
