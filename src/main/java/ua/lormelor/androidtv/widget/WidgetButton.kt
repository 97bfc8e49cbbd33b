/*
 * Provides a focusable, bold, centered text button whose height is forced to the button_height
 * dimension and whose fill comes from the current brand color. The height is applied once, on the
 * first layout change after construction. The text switches to the theme text color on focus and
 * back to white on blur, and setBrandColor rebuilds the fill for a new color.
 */
package ua.lormelor.androidtv.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import ua.lormelor.androidtv.R
import ua.lormelor.common.ThemeConfig
import app.ui.drawable.DrawableFactory

class WidgetButton(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {

    init {
        isFocusable = true
        isFocusableInTouchMode = true

        setBackgroundResource(R.drawable.layer_button_outline)

        gravity = Gravity.CENTER
        setTypeface(null, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        // Resize once layout is known
        if (!ViewCompat.isLaidOut(this) || isLayoutRequested) {
            // The listener removes itself on its first call, so the height is applied on the first
            // layout only and later layouts keep the height that was set then.
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    val lp = layoutParams
                    lp.height = context.resources.getDimension(R.dimen.button_height).toInt()
                    // Reassigning layoutParams makes the view request a new layout with the
                    // changed height.
                    layoutParams = lp
                }
            })
        } else {
            val lp = layoutParams
            lp.height = context.resources.getDimension(R.dimen.button_height).toInt()
            layoutParams = lp
        }

        // Text: white by default; theme text color when focused
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Both colors are read at each focus change, so a theme change takes effect on the
                // next change of focus.
                setTextColor(ThemeConfig.getTextColor())
            } else {
                setTextColor(Color.WHITE)
            }
        }

        // Initialise fill with current brand color
        val bg = DrawableFactory.createLayeredFillSelector(
            ThemeConfig.getPrimaryColor(),
            context
        )
        // Assigned last, so it replaces the outline resource set earlier in init.
        background = bg
    }

    /**
     * Sets the background built from the given brand color and resets the text color to white.
     */
    fun setBrandColor(color: Int) {
        // Rebuild the whole drawable with the new color
        background = DrawableFactory.createLayeredFillSelector(color, context)
        // White matches the unfocused state and is set even if the button currently has focus.
        setTextColor(Color.WHITE)
    }

}
