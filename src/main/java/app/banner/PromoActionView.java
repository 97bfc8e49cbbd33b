/*
 * Shows one promo bonus action as a focusable panel with a title, a note and a "+value" amount,
 * marked by either a diamond icon or a percent text. setAction fills the texts and decides which
 * marker is visible. Focus recolours both markers, whichever one is shown.
 */
package app.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.InfoPanelBinding2;
import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.promotions.PromoBonusAction;

public final class PromoActionView extends FrameLayout {

    private final InfoPanelBinding2 binding;
    /**
     * Last action bound; null until setAction is called.
     */
    private PromoBonusAction action;

    public PromoActionView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        InfoPanelBinding2 infoPanelBinding = InfoPanelBinding2.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(infoPanelBinding, "inflate(LayoutInflater.from(context), this, true)");
        binding = infoPanelBinding;
        // The background is a stroke selector in the theme primary colour, built once at
        // construction.
        infoPanelBinding.constraintRoot.setBackground(DrawableFactory.INSTANCE.createStrokeSelector(ThemeConfig.getPrimaryColor(), context));
        setFocusable(true);
        setFocusableInTouchMode(true);
        PromoActionView promoActionView = this;
        setOnFocusChangeListener((view, isFocus) -> onFocusChanged(promoActionView, view, isFocus));
    }

    private static final void onFocusChanged(PromoActionView promoActionView, View view, boolean isFocus) {
        Intrinsics.checkNotNullParameter(promoActionView, "this$0");
        if (isFocus) {
            promoActionView.binding.diamontImage.setColorFilter(ThemeConfig.getPrimaryColor());
            promoActionView.binding.percentText.setTextColor(ThemeConfig.getPrimaryColor());
        } else {
            // -1 as an ARGB int is opaque white, used for both the icon filter and the text
            // colour.
            promoActionView.binding.diamontImage.setColorFilter(-1);
            promoActionView.binding.percentText.setTextColor(-1);
        }
    }

    public final PromoBonusAction getAction() {
        return action;
    }

    public final void setAction(PromoBonusAction action) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
        InfoPanelBinding2 infoPanelBinding2 = binding;
        infoPanelBinding2.textView3.setText(action.getTitle());
        infoPanelBinding2.textView1.setText(action.getNote());
        // The amount gets a plus prefix; for example, a getVal() of 20 shows "+20".
        infoPanelBinding2.textView4.setText("+" + action.getVal());
        // The marker is chosen from getValue(), not getVal(), by a case-sensitive search for "%".
        // Example: "15%" shows percentText and hides the icon, and "15" does the reverse, so
        // exactly one marker is visible after each call.
        if (StringsKt.contains(action.getValue(), "%", false)) {
            ImageView imageView = binding.diamontImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.diamontImage");
            ViewExtensionsKt.hideGone(imageView);
            TextView textView = binding.percentText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.percentText");
            ViewExtensionsKt.showView(textView);
        } else {
            ImageView imageView = binding.diamontImage;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.diamontImage");
            ViewExtensionsKt.showView(imageView);
            TextView textView = binding.percentText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.percentText");
            ViewExtensionsKt.hideGone(textView);
        }
    }
}
