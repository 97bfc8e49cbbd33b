/*
 * A focusable, horizontally laid out tab view that inflates a title child and an image child and
 * keeps both hidden until a tab item supplies them. bindTabItem stores the item, shows its title
 * and image, and sets the tab width. A titled tab that has focus gets a fixed dimension width.
 * Every other tab wraps its content, and an unfocused titled tab also gets 16dp side padding. Each
 * layout change is applied at once if the view is attached, or else deferred to a one-shot attach
 * listener that removes itself. setDimmed and setBrandColor change alpha and background separately
 * from binding.
 */
package ua.lormelor.androidtv.cards

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat

import app.base.MainTabsFragment
import app.ui.drawable.AnimationSettings
import app.ui.drawable.DrawableFactory
import app.ui.drawable.dpToPx

import ua.lormelor.androidtv.R
import ua.lormelor.common.DeepLinkParser

class CardTabs(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView: TextView
    val imageView: ImageView

    /**
     * The last item passed to bindTabItem, null until the first call; getItem and tabItem both
     * return it.
     */
    private var currentItem: MainTabsFragment.TabItem? = null

    fun getItem(): MainTabsFragment.TabItem? {
        return currentItem
    }

    init {
        // Inflates with attachToRoot true, so the layout's children become descendants of this
        // view and the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(2131623995, this, true)
        background = ResourcesCompat.getDrawable(context.resources, 2131230881, context.theme)
        titleView = findViewById(R.id.name)
        imageView = findViewById(R.id.image)

        // Both start hidden, so a tab shows only the parts that bindTabItem supplies through
        // setTitle and setImage.
        titleView.visibility = View.GONE
        imageView.visibility = View.GONE

        orientation = HORIZONTAL
        isFocusable = true
        isFocusableInTouchMode = true
        gravity = Gravity.CENTER

        // Layout params are applied right away when attached, otherwise once the view gets attached
        if (ViewCompat.isAttachedToWindow(this)) {
            layoutParams.height = context.resources.getDimension(2131166128).toInt()
            // Assigning layoutParams back to itself makes the view request a new layout, so the
            // changed height takes effect; changing the field alone does not do that.
            layoutParams = layoutParams
        } else {
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The listener removes itself first, so the height is set on the first attach
                    // only and not on every later reattach.
                    removeOnAttachStateChangeListener(this)
                    layoutParams.height = context.resources.getDimension(2131166128).toInt()
                    layoutParams = layoutParams
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    private fun setImage(@DrawableRes imageResId: Int) {
        imageView.setImageResource(imageResId)
        imageView.visibility = View.VISIBLE
        // The 12dp right padding on the title spaces it from the image, and nothing in this class
        // resets it.
        titleView.setPadding(0, 0, DeepLinkParser.dpToPx(context, 12), 0)
    }

    private fun setTitle(title: String?) {
        titleView.text = title
        titleView.visibility = View.VISIBLE
    }

    fun setDimmed(selected: Boolean) {
        // A selected tab gets full opacity, any other gets AnimationSettings.unfocusedAlpha; only
        // the title and image change, not the background.
        val alpha = if (selected) 1.0f else AnimationSettings.unfocusedAlpha
        titleView.alpha = alpha
        imageView.alpha = alpha
    }

    fun bindTabItem(tabItem: MainTabsFragment.TabItem, hasFocus: Boolean) {
        currentItem = tabItem
        if (tabItem.title != null) {
            setTitle(tabItem.title)
            
            if (ViewCompat.isAttachedToWindow(this)) {
                layoutParams.width = if (hasFocus) context.resources.getDimension(2131166129).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                    this.layoutParams = layoutParams
               
                if (!hasFocus) {
                    val padding = dpToPx(16)
                    setPadding(padding, paddingTop, padding, paddingBottom)
                }
            } else {
                val focused = hasFocus
                // When several binds happen before attach, each one adds its own listener, and all
                // of them run on attach in the order they were added, so the width from the last
                // call is the one that stays.
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        removeOnAttachStateChangeListener(this)
                        layoutParams.width = if (focused) context.resources.getDimension(2131166129).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams = layoutParams
                        if (!focused) {
                            val padding = dpToPx(16)
                            setPadding(padding, paddingTop, padding, paddingBottom)
                        }
                    }
                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        } else {
            // An untitled tab always wraps its content, whatever hasFocus is.
            if (ViewCompat.isAttachedToWindow(this)) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams = layoutParams
               
            } else {
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        removeOnAttachStateChangeListener(this)
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams = layoutParams
                    }
                    override fun onViewDetachedFromWindow(v: View) {}
                })
            }
        }

        // A null image leaves the image view as it was, so an image from an earlier binding stays
        // visible.
        tabItem.image?.let { setImage(it) }
    }

    fun setBrandColor(color: Int) {
        // Replaces the background drawable set in init with a selector built from the given color.
        background = DrawableFactory.createStrokeSelectorFifth(color, context)
    }

    val tabItem: MainTabsFragment.TabItem? get() {
        return currentItem
    }
}
