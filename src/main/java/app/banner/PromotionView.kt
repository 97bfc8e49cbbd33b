/*
 * Shows one promotion as a focusable card. The card's binding is inflated directly into the view,
 * and a rounded separator with a primary-colored stroke is visible only while the card has focus.
 * setPromotions keeps the given promotion, shows its short title along with a spacer, and loads
 * its image.
 */
package app.banner

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.CardItemBinding
import app.ui.drawable.dpToPx
import app.ui.drawable.hideGone
import app.ui.drawable.loadImageSimple
import app.ui.drawable.showView
import androidx.core.content.ContextCompat
import ua.lormelor.androidtv.R
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.promotions.Promotion

class PromotionView(context: Context) : FrameLayout(context) {
    private val binding: CardItemBinding = CardItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var promotion: Promotion? = null

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // The round_24 drawable must be a GradientDrawable for the cast and the 2dp stroke in the
        // primary color to work.
        binding.separatorView.background = (ContextCompat.getDrawable(context, R.drawable.round_24) as GradientDrawable).apply {
            setStroke(dpToPx(2), ThemeConfig.getPrimaryColor())
        }
        setOnFocusChangeListener { v: View?, hasFocus: Boolean -> applyFocusVisibility(v, hasFocus) }
    }

    private fun applyFocusVisibility(@Suppress("UNUSED_PARAMETER") v: View?, hasFocus: Boolean) {
        binding.separatorView.visibility = if(hasFocus) View.VISIBLE else View.GONE
    }

    fun setPromotions(promotion: Promotion) {
        this.promotion = promotion
        binding.run {
            // A null or empty short title hides both the title and its spacer, so no empty gap is
            // left.
            if (promotion.shortTitle.isNullOrEmpty()) {
                hideGone(titleView)
                hideGone(spacerView)
            } else {
                titleView.text = promotion.shortTitle
                showView(titleView)
                showView(spacerView)
            }
            // When image is null, no load happens and imageView keeps whatever it showed before.
            promotion.image?.let { imageView.loadImageSimple(it) }
        }
    }
}
