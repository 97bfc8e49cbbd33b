/*
 * Shows one user order offer as a focusable poster with its image and title.
 */
package app.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.binding.PosterBinding;
import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.promotions.PromoUserOrdersOffer;

public final class PromoOrderView extends FrameLayout {

    private final PosterBinding binding;
    private PromoUserOrdersOffer order;

    /**
     * Inflates the poster binding into this view and makes the view focusable.
     */
    public PromoOrderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        PosterBinding itemPosterBinding = PosterBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(itemPosterBinding, "inflate(LayoutInflater.from(context), this, true)");
        binding = itemPosterBinding;
        setFocusable(true);
        setFocusableInTouchMode(true);
        // No focus listener is set in this class; the only focus-related setup is this overlay
        // background, built once from the theme primary colour.
        binding.overlayView.setBackground(DrawableFactory.INSTANCE.createStrokeSelectorFifth(ThemeConfig.getPrimaryColor(), context));
    }

    /**
     * Bit value 2 in mask drops the attribute set, and null is passed to the main constructor.
     */
    public PromoOrderView(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    /**
     * Stores the order, then loads its image with loadImageSimple and sets the title; the order
     * must be non-null.
     */
    public final void setOrder(PromoUserOrdersOffer promoUserOrdersOffer) {
        Intrinsics.checkNotNullParameter(promoUserOrdersOffer, "order");
        order = promoUserOrdersOffer;
        ImageView imageView = binding.image;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.image");
        ViewExtensionsKt.loadImageSimple(imageView, promoUserOrdersOffer.getImage());
        binding.titleView.setText(promoUserOrdersOffer.getTitle());
    }
}
