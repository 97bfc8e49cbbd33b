package app.ui.drawable

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.preference.PreferenceManager

/**
 * App-wide view settings: whether focus zoom and other animations run (the "system animations"
 * setting) and the density that dpToPx uses.
 */
object AnimationSettings {
    private const val SYSTEM_ANIMATIONS_KEY = "ua.lormelor.androidtv.settings.system_animations"

    @JvmField
    var enabled: Boolean = true

    /** Set by BaseTvActivity when it scales the display density. */
    @JvmField
    var density: Float = Resources.getSystem().displayMetrics.density

    /** Alpha of an unfocused or unselected title. */
    val unfocusedAlpha: Float = 0.5f

    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        if (key == SYSTEM_ANIMATIONS_KEY) enabled = prefs.getBoolean(key, enabled)
    }

    /** Keeps [enabled] in step with the setting while the caller lives. */
    fun register(context: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        enabled = prefs.getBoolean(SYSTEM_ANIMATIONS_KEY, enabled)
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    fun unregister(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    /** A new dark rounded drawable for loading placeholders and shimmer backgrounds. */
    fun createPlaceholderDrawable(): Drawable = DrawableFactory.createFilledGradient(Color.rgb(42, 42, 42))

    /** The top logo is shown only in debug builds; release builds hide it. */
    fun hideView(view: View) {
        view.hideGone()
    }
}
