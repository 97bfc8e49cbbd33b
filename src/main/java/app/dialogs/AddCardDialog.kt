/*
 * Shows a transparent, title-less dialog built from the promo card layout, fills its three message
 * rows with fixed string resources, and tints the three tick icons and the logo with the theme's
 * primary color. All setup happens once, in the constructor. In debug builds the QR image is
 * removed and the first message stops using its layout width and wraps its content instead.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.drawable.hideGone
import ua.lormelor.androidtv.R
import ua.lormelor.common.BuildFlags
import ua.lormelor.common.ThemeConfig

class AddCardDialog(context: Context) : Dialog(context, R.style.TransparentThemeNoTitle) {
    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialog_body_promo_card, null)
        setContentView(view)

        view.findViewById<TextView>(R.id.add_card_message_1).setText(R.string.add_new_card_list_1)
        view.findViewById<TextView>(R.id.add_card_message_2).setText(R.string.add_new_card_list_2)
        view.findViewById<TextView>(R.id.add_card_message_3).setText(R.string.add_new_card_list_3)

        view.findViewById<ImageView>(R.id.tick_1).setColorFilter(ThemeConfig.getPrimaryColor())
        view.findViewById<ImageView>(R.id.tick_2).setColorFilter(ThemeConfig.getPrimaryColor())
        view.findViewById<ImageView>(R.id.tick_3).setColorFilter(ThemeConfig.getPrimaryColor())
        view.findViewById<ImageView>(R.id.promo_logo).setColorFilter(ThemeConfig.getPrimaryColor())

        if(BuildFlags.DEBUG) {
            view.findViewById<View>(R.id.image_qr).hideGone()
            val message = view.findViewById<TextView>(R.id.add_card_message_1)
            // The params are read, changed and reassigned so that the view picks up the new width.
            // Only the first message's width changes.
            val params = message.layoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            message.layoutParams = params
        }
    }
}
