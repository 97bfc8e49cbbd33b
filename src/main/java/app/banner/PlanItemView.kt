/*
 * Renders one subscription plan as a focusable card: the constructor inflates the given layout
 * into the view and sets up focus handling, and setPlan fills the card from a PlanItem. setPlan
 * sets the item margins at once if the view is attached, and otherwise defers them to a one-shot
 * AttachListener. It then picks the button label and the price line from the plan's free flag, its
 * subscription and its offer fields, shows or hides the HD, films and tag rows, and loads both
 * splash images. Focus changes only recolor the select button's text.
 */
package app.banner

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import subscriptions.PlansFragment.PlanItem
import app.ui.drawable.DrawableFactory
import app.ui.drawable.dpToPx
import app.ui.drawable.hideGone
import app.ui.drawable.loadImage
import app.ui.drawable.showView
import java.util.Date
import ua.lormelor.androidtv.R
import ua.lormelor.common.AppHelper
import ua.lormelor.common.ThemeConfig
import ua.lormelor.common.models.plans.Plan

class PlanItemView(context: Context, @LayoutRes layoutId: Int = R.layout.item_new_plan) : FrameLayout(context) {

    // Applies the item margins once the view gets attached to a parent.
    private class AttachListener(
            private val anchor: View,
            private val planView: PlanItemView,
            private val planItem: PlanItem
    ) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            anchor.removeOnAttachStateChangeListener(this)
            val params = planView.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = if (planItem.hasSpace) dpToPx(32) else dpToPx(8)
            params.rightMargin = dpToPx(8)
            planView.layoutParams = params
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    }

    init {
        // Inflating with this as root makes the layout's children findable by id on this view,
        // which setPlan depends on.
        inflate(context, layoutId, this)
        isFocusable = true
        // Focusable in touch mode lets the card take focus by key navigation and fire the focus
        // listener below.
        isFocusableInTouchMode = true
        setOnFocusChangeListener { v, hasFocus -> applyFocusTextColor(v, hasFocus) }
    }

    private fun applyFocusTextColor(@Suppress("UNUSED_PARAMETER") v: View?, hasFocus: Boolean) {
        // A focused card shows the select text in the theme text color, and an unfocused one shows
        // it in white.
        findViewById<TextView>(R.id.buttonSelect).setTextColor(if (hasFocus) ThemeConfig.getTextColor() else Color.WHITE)
    }

    fun setPlan(planItem: PlanItem, onClick: (Plan) -> Unit) {
        val plan = planItem.plan
        val subscription = plan.subscription
        val container = findViewById<ConstraintLayout>(R.id.container)
        container.background = DrawableFactory.createLayeredStrokeSelector(ThemeConfig.getPrimaryColor(), context)
        // The MarginLayoutParams cast needs the params the parent supplies. When the view is not
        // attached yet, the same margins are applied later by AttachListener.
        if (isAttachedToWindow) {
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = if (planItem.hasSpace) dpToPx(32) else dpToPx(8)
            params.rightMargin = dpToPx(8)
            layoutParams = params
        } else {
            addOnAttachStateChangeListener(AttachListener(this, this, planItem))
        }
        setOnClickListener { onClick(plan) }
        val button = findViewById<TextView>(R.id.buttonSelect)
        button.background = DrawableFactory.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), button.context)
        // The order of these branches matters. A free plan always shows its own button text, even
        // when it has a subscription. A subscribed plan shows the deactivate label only when
        // hasExtendButton() is true, and otherwise hides the button. Only plans with no
        // subscription get the special or regular select label.
        if (plan.isFree) {
            button.text = plan.button
            showView(button)
        } else if (subscription != null && subscription.hasExtendButton()) {
            button.setText(R.string.plan_deactivate_btn)
            showView(button)
        } else if (subscription != null) {
            hideGone(button)
        } else if (plan.hasSpecialOffer) {
            button.setText(R.string.plan_select_special)
            showView(button)
        } else {
            button.setText(R.string.plan_select_regular)
            showView(button)
        }
        val priceView = findViewById<TextView>(R.id.textPrice)
        priceView.setTextColor(ThemeConfig.getPrimaryColor())
        priceView.text = plan.isFree.let { free ->
                when {
                    free -> plan.subscription?.expiresAtTitle.orEmpty()
                    subscription == null -> when {
                        // Here hasSpecialOffer wins, and minSpecialVal > 0 picks which value fills
                        // the template. Example: no offer and minSpecialVal 0 falls to
                        // plan_regular_min with minVal. No offer with minSpecialVal 5 uses
                        // plan_per_month with 5.
                        plan.hasSpecialOffer && plan.minSpecialVal > 0 -> String.format(priceView.context.getString(R.string.plan_special_min), plan.minSpecialVal)
                        plan.hasSpecialOffer -> String.format(priceView.context.getString(R.string.plan_special_price), plan.minVal)
                        plan.minSpecialVal > 0 -> String.format(priceView.context.getString(R.string.plan_per_month), plan.minSpecialVal)
                        else -> String.format(priceView.context.getString(R.string.plan_regular_min), plan.minVal)
                    }
                    else -> {
                        // The value is true when expiresAt is still in the future.
                        val expired = subscription.expiresAt.after(Date())
                        val date = AppHelper.formatDateSpaced(subscription.expiresAt)
                        // Recurrent with a future date gives the autopay-active text, and
                        // non-recurrent with a future date gives the active text. Recurrent with a
                        // past date gives the expired-autopay text. A non-recurrent plan with a
                        // past date shows an empty price line.
                        when {
                            subscription.isRecurrent && expired -> String.format(priceView.context.getString(R.string.plan_active_autopay), date)
                            subscription.isRecurrent.not() && expired -> String.format(priceView.context.getString(R.string.plan_active), date)
                            subscription.isRecurrent && expired.not() -> String.format(priceView.context.getString(R.string.plan_expired_autopay), date)
                            else -> ""
                        }
                    }
                }
        }
        val nameView = findViewById<TextView>(R.id.textName)
        nameView.text = plan.name
        val channelsCountView = findViewById<TextView>(R.id.textChannels)
        channelsCountView.text = plan.channelsCount
        val channelsHdCountView = findViewById<TextView>(R.id.textHdChannels)
        val channelsHdHintView = findViewById<TextView>(R.id.textHdChannelsHint)
        // The HD count and its hint are shown or hidden together, keyed on the count string being
        // non-empty.
        if (plan.channelsHdCount.isNotEmpty()) {
            channelsHdCountView.text = plan.channelsHdCount
            showView(channelsHdCountView)
            showView(channelsHdHintView)
        } else {
            hideGone(channelsHdCountView)
            hideGone(channelsHdHintView)
        }
        val filmsCountView = findViewById<TextView>(R.id.textFilms)
        val filmsHintView = findViewById<TextView>(R.id.textFilmsHint)
        val filmsIcon = findViewById<ImageView>(R.id.image_films)
        // Count, hint and icon for films are shown or hidden as a group, depending on whether
        // videosCount is empty.
        if (plan.videosCount.isNotEmpty()) {
            filmsCountView.text = plan.videosCount
            filmsHintView.text = plan.videosHint
            showView(filmsCountView)
            showView(filmsHintView)
            showView(filmsIcon)
        } else {
            hideGone(filmsCountView)
            hideGone(filmsHintView)
            hideGone(filmsIcon)
        }
        filmsCountView.text = plan.videosCount
        filmsHintView.text = plan.videosHint
        val tagView = findViewById<TextView>(R.id.textTag)
        tagView.setTextColor(ThemeConfig.getTextColor())
        tagView.backgroundTintList = ColorStateList.valueOf(ThemeConfig.getPrimaryColor())
        // A non-empty discount takes priority over topSalesLabel, and the tag is hidden when both
        // are null or empty.
        when {
            !plan.discount.isNullOrEmpty() -> {
                tagView.text = String.format(context.getString(R.string.promo_action_discount), plan.discount)
                showView(tagView)
            }
            !plan.topSalesLabel.isNullOrEmpty() -> {
                tagView.text = plan.topSalesLabel
                showView(tagView)
            }
            else -> hideGone(tagView)
        }
        val channelsImage = findViewById<ImageView>(R.id.image_channels)
        channelsImage.loadImage(plan.splash)
        val filmsImage = findViewById<ImageView>(R.id.image_films)
        filmsImage.loadImage(plan.vodSplash)
    }
}
