/*
 * Builds backgrounds and a text color list by loading packaged drawable resources and recoloring
 * them at runtime with a color from the caller. Most functions load a StateListDrawable by
 * resource id and reach its first two state children through the DrawableContainerState. They then
 * set a stroke or a fill on those children, or on one layer inside them when the children are
 * LayerDrawables, and return the same loaded object. Every stroke width except the one in
 * createCornerGradientDrawable comes from one dimension resource, so changing that value changes
 * them all together. Two functions build GradientDrawables from scratch and one builds a
 * ColorStateList, and nothing is stored between calls.
 */
package app.ui.drawable

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import androidx.core.content.ContextCompat

/**
 * 集中式 Drawable 与颜色状态列表生成工厂。
 */
object DrawableFactory {

    /**
     * 描边选择器：为两个状态子项设置描边。
     */
    fun createStrokeSelector(strokeColor: Int, context: Context): StateListDrawable {
        // The cast requires the resource root to be a selector, and any other type throws
        // ClassCastException.
        val dr = ContextCompat.getDrawable(context, 2131230813) as StateListDrawable
        // State children are reached through the container state, whose children array must have
        // GradientDrawables at index 0 and 1, or the casts below throw.
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        // getDimension returns pixels as a Float and toInt truncates, so 2.75f gives a 2 px
        // stroke.
        val strokeWidth = context.resources.getDimension(2131165404).toInt()

        (cs.children[0] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        (cs.children[1] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        // This is the same object getDrawable returned, now with the stroke on both children; any
        // child past index 1 keeps its resource stroke.
        return dr
    }

    /**
     * 分层填充选择器：为两个状态子项的首层设置填充色。
     */
    fun createLayeredFillSelector(color: Int, context: Context): StateListDrawable {
        // Same shape as the stroke selectors, but the children here must be LayerDrawables instead
        // of GradientDrawables.
        val dr = ContextCompat.getDrawable(context, 2131230816) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        // Layer 0 of each child must be a GradientDrawable, and only that bottom layer's fill
        // changes, so upper layers keep their resource colors.
        val layerA = cs.children[0] as LayerDrawable
        val layerB = cs.children[1] as LayerDrawable
        (layerA.getDrawable(0) as GradientDrawable).setColor(color)
        (layerB.getDrawable(0) as GradientDrawable).setColor(color)
        return dr
    }

    /**
     * 分层填充选择器的另一资源变体。
     */
    fun createLayeredFillSelectorAlt(color: Int, context: Context): StateListDrawable {
        // Identical steps to createLayeredFillSelector; only the loaded resource differs.
        val dr = ContextCompat.getDrawable(context, 2131230830) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        val layerA = cs.children[0] as LayerDrawable
        val layerB = cs.children[1] as LayerDrawable
        (layerA.getDrawable(0) as GradientDrawable).setColor(color)
        (layerB.getDrawable(0) as GradientDrawable).setColor(color)
        return dr
    }

    /**
     * 描边选择器的另一资源变体。
     */
    fun createStrokeSelectorAlt(strokeColor: Int, context: Context): StateListDrawable {
        // Same steps as createStrokeSelector, with the same width source, on a different selector
        // resource.
        val dr = ContextCompat.getDrawable(context, 2131230836) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        val strokeWidth = context.resources.getDimension(2131165404).toInt()

        (cs.children[0] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        (cs.children[1] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        return dr
    }

    /**
     * Inset 绘制用的描边选择器。
     */
    fun createInsetStrokeSelector(strokeColor: Int, context: Context): StateListDrawable {
        // Same stroke steps again; both children must be GradientDrawables for the casts to
        // succeed.
        val dr = ContextCompat.getDrawable(context, 2131230840) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        val strokeWidth = context.resources.getDimension(2131165404).toInt()

        (cs.children[0] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        (cs.children[1] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        return dr
    }

    /**
     * 简单圆角背景（8dp 圆角）。
     */
    fun createFilledGradient(color: Int): GradientDrawable {
        // Built in code, so no resource or Context is needed; it gets a fill and rounded corners
        // but no stroke.
        return GradientDrawable().apply {
            setColor(color)
            // cornerRadius is a Float property, so the Int from dpToPx(8) is converted.
            cornerRadius = dpToPx(8).toFloat()
        }
    }

    /**
     * 纯色填充选择器：为两个状态子项设置填充色。
     */
    fun createFillStateSelector(color: Int, context: Context): StateListDrawable {
        // Unlike the layered variants, the two state children themselves must be
        // GradientDrawables, and setColor replaces the fill for both states.
        val dr = ContextCompat.getDrawable(context, 2131230862) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        (cs.children[0] as GradientDrawable).setColor(color)
        (cs.children[1] as GradientDrawable).setColor(color)
        return dr
    }

    /**
     * 分层填充选择器的第三种资源变体。
     */
    fun createLayeredFillSelectorThird(color: Int, context: Context): StateListDrawable {
        // Same layer-0 fill steps as the other layered fill selectors.
        val dr = ContextCompat.getDrawable(context, 2131230863) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        val layerA = cs.children[0] as LayerDrawable
        val layerB = cs.children[1] as LayerDrawable
        (layerA.getDrawable(0) as GradientDrawable).setColor(color)
        (layerB.getDrawable(0) as GradientDrawable).setColor(color)
        return dr
    }

    /**
     * 描边选择器的第三种资源变体。
     */
    fun createStrokeSelectorThird(strokeColor: Int, context: Context): StateListDrawable {
        // Same stroke steps as createStrokeSelector on another selector resource.
        val dr = ContextCompat.getDrawable(context, 2131230823) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        val strokeWidth = context.resources.getDimension(2131165404).toInt()

        (cs.children[0] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        (cs.children[1] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        return dr
    }

    /**
     * 分层填充选择器的第四种资源变体。
     */
    fun createLayeredFillSelectorFourth(color: Int, context: Context): StateListDrawable {
        // Layer 0 inside both children must be a GradientDrawable, or the casts throw.
        val dr = ContextCompat.getDrawable(context, 2131230872) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        val layerA = cs.children[0] as LayerDrawable
        val layerB = cs.children[1] as LayerDrawable
        (layerA.getDrawable(0) as GradientDrawable).setColor(color)
        (layerB.getDrawable(0) as GradientDrawable).setColor(color)
        return dr
    }

    /**
     * 描边选择器的第四种资源变体。
     */
    fun createStrokeSelectorFourth(strokeColor: Int, context: Context): StateListDrawable {
        // Same stroke steps and the same truncated width as the other stroke selectors.
        val dr = ContextCompat.getDrawable(context, 2131230895) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        val strokeWidth = context.resources.getDimension(2131165404).toInt()

        (cs.children[0] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        (cs.children[1] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        return dr
    }

    /**
     * 描边选择器的第五种资源变体。
     */
    fun createStrokeSelectorFifth(strokeColor: Int, context: Context): StateListDrawable {
        // Same stroke steps; state children past index 1 are left unchanged.
        val dr = ContextCompat.getDrawable(context, 2131230881) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        val strokeWidth = context.resources.getDimension(2131165404).toInt()

        (cs.children[0] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        (cs.children[1] as GradientDrawable).setStroke(strokeWidth, strokeColor)
        return dr
    }

    /**
     * 纯色填充选择器的另一资源变体。
     */
    fun createFillStateSelectorAlt(color: Int, context: Context): StateListDrawable {
        // Same direct child fill as createFillStateSelector.
        val dr = ContextCompat.getDrawable(context, 2131230891) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        (cs.children[0] as GradientDrawable).setColor(color)
        (cs.children[1] as GradientDrawable).setColor(color)
        return dr
    }

    /**
     * 分层 LayerDrawable：为首层设置描边。
     */
    fun createLayerStrokeDrawable(strokeColor: Int, context: Context): LayerDrawable {
        // This is not a selector: the root must be a LayerDrawable whose layer 0 is a
        // GradientDrawable, so one stroke applies whatever the view state.
        val layer = ContextCompat.getDrawable(context, 2131230819) as LayerDrawable
        val inner = layer.getDrawable(0) as GradientDrawable
        // This is the shared width resource, truncated to whole pixels as in the selectors.
        val strokeWidth = context.resources.getDimension(2131165404).toInt()
        inner.setStroke(strokeWidth, strokeColor)
        return layer
    }

    /**
     * 带描边的 GradientDrawable 资源。
     */
    fun createStrokeGradientDrawable(strokeColor: Int, context: Context): android.graphics.drawable.Drawable {
        // The root itself must be a GradientDrawable, and the declared return type is Drawable, so
        // callers must cast to use GradientDrawable methods.
        val grad = ContextCompat.getDrawable(context, 2131230834) as GradientDrawable
        val strokeWidth = context.resources.getDimension(2131165404).toInt()
        grad.setStroke(strokeWidth, strokeColor)
        return grad
    }

    /**
     * 带描边的 GradientDrawable 资源的另一变体。
     */
    fun createStrokeGradientDrawableAlt(strokeColor: Int, context: Context): android.graphics.drawable.Drawable {
        // Same steps as createStrokeGradientDrawable on another resource.
        val grad = ContextCompat.getDrawable(context, 2131230837) as GradientDrawable
        val strokeWidth = context.resources.getDimension(2131165404).toInt()
        grad.setStroke(strokeWidth, strokeColor)
        return grad
    }

    /**
     * 构建常见的颜色状态列表（未启用或未选中时为灰色）。
     */
    fun createTextColorList(color: Int): ColorStateList {
        // ColorStateList picks the first entry whose spec matches the view's states, so order
        // decides the color, and a negated attribute means that state must be absent.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_focused),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled)
        )
        // Colors pair with the state entries by index: a disabled view gets -0x777778; an enabled
        // focused view gets color; an enabled, unfocused, unchecked view gets -0x777778; an
        // enabled, unfocused, checked view gets color.
        val colors = intArrayOf(-0x777778, color, -0x777778, color, color)
        return ColorStateList(states, colors)
    }

    /**
     * 分层描边选择器：为两个状态子项的第二层设置描边。
     */
    fun createLayeredStrokeSelector(strokeColor: Int, context: Context): StateListDrawable {
        // This variant strokes a layer inside each child instead of the children themselves.
        val dr = ContextCompat.getDrawable(context, 2131230878) as StateListDrawable
        val cs = dr.constantState as DrawableContainer.DrawableContainerState
        val strokeWidth = context.resources.getDimension(2131165404).toInt()

        // Each child must be a LayerDrawable with at least two layers, because index 1, the second
        // layer, receives the stroke.
        val layerA = cs.children[0] as LayerDrawable
        val layerB = cs.children[1] as LayerDrawable
        (layerA.getDrawable(1) as GradientDrawable).setStroke(strokeWidth, strokeColor)
        (layerB.getDrawable(1) as GradientDrawable).setStroke(strokeWidth, strokeColor)
        return dr
    }

    /**
     * 透明填充、2dp 描边的圆角背景。
     */
    fun createCornerGradientDrawable(strokeColor: Int, context: Context): GradientDrawable {
        // The transparent fill leaves only the outline visible, and its width comes from dpToPx(2)
        // instead of the shared dimension resource.
        return GradientDrawable().apply {
            setStroke(dpToPx(2), strokeColor)
            setColor(Color.TRANSPARENT)
            // The radius is used as a Float in pixels without truncation, unlike the stroke widths
            // elsewhere.
            cornerRadius = context.resources.getDimension(2131166110)
        }
    }
}
