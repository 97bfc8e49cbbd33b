/*
 * Shows one promo price option as a focusable tile: the period, the full price in large
 * primary-coloured text, its price_unit plural and a bonus line. The bonus line fades in on focus
 * and out on blur, together with a corner-gradient selector. setPrice fills all texts and picks
 * the bonus wording from getPriceUah() and getPriceBonus().
 */
package app.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import app.binding.InfoBinding2;
import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.promotions.PromoBonusPrice;

public final class PromoPriceView extends FrameLayout {

    private final InfoBinding2 binding;

    public PromoPriceView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        InfoBinding2 infoBinding2 = InfoBinding2.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(infoBinding2, "inflate(LayoutInflater.from(context), this, true)");
        binding = infoBinding2;
        setFocusable(true);
        setFocusableInTouchMode(true);

        // The selector background is built once here, and the focus listener fades it in and out.
        binding.selector.setBackground(DrawableFactory.INSTANCE.createCornerGradientDrawable(ThemeConfig.getPrimaryColor(), context));
        PromoPriceView promoPriceView = this;
        setOnFocusChangeListener((view, isFocus) -> onFocusChanged(promoPriceView, view, isFocus));
    }

    private static final void onFocusChanged(PromoPriceView promoPriceView, View view, boolean isFocus) {
        Intrinsics.checkNotNullParameter(promoPriceView, "this$0");

        if (isFocus) {
            // The fade-in takes 200 ms and the fade-out 100 ms, so the bonus line appears more
            // slowly than it disappears.
            promoPriceView.binding.subtitleView.animate().alpha(1.0f).setDuration(200L).start();

            View view2 = promoPriceView.binding.selector;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.selector");
            ViewExtensionsKt.fadeIn(view2);
        } else {
            promoPriceView.binding.subtitleView.animate().alpha(0.0f).setDuration(100L).start();

            View view2 = promoPriceView.binding.selector;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.selector");
            ViewExtensionsKt.fadeOut(view2);
        }
    }

    public final void setPrice(PromoBonusPrice promoBonusPrice) {
        Intrinsics.checkNotNullParameter(promoBonusPrice, "price");

        binding.timeView.setText(promoBonusPrice.getPeriod());

        TextView textView = binding.durationView;
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the price is drawn at 36 sp.
        textView.setTextSize(2, 36.0f);
        textView.setTextColor(ThemeConfig.getPrimaryColor());
        textView.setText(String.valueOf(promoBonusPrice.fullPrice()));

        TextView textView2 = binding.titleView;
        // price_unit is looked up with the full price as quantity and no format arguments, so it
        // yields only the selected plural form's text.
        textView2.setText(textView2.getContext().getResources().getQuantityString(R.plurals.price_unit, promoBonusPrice.fullPrice()));
        textView2.setTextColor(ThemeConfig.getPrimaryColor());
        Intrinsics.checkNotNullExpressionValue(textView2, "setPrice$lambda$2");
        ViewExtensionsKt.showView(textView2);

        TextView textView3 = binding.subtitleView;
        textView3.setTextColor(ThemeConfig.getPrimaryColor());
        String quantityString;
        // There are three cases. A price of 0 always uses promo_bonus_x, even with a bonus of 0. A
        // positive price with a positive bonus uses promo_bonus_plus_x. Every other case, such as
        // a positive price with no bonus or a negative price, uses promo_for_x_uah. Example: price
        // 100 and bonus 0 show promo_for_x_uah formatted with 100.
        if (promoBonusPrice.getPriceUah() == 0) {
            quantityString = textView3.getContext().getResources().getQuantityString(R.plurals.promo_bonus_x, promoBonusPrice.getPriceBonus(), Integer.valueOf(promoBonusPrice.getPriceBonus()));
        } else if (promoBonusPrice.getPriceUah() > 0 && promoBonusPrice.getPriceBonus() > 0) {
            quantityString = textView3.getContext().getResources().getQuantityString(R.plurals.promo_bonus_plus_x, promoBonusPrice.getPriceBonus(), Integer.valueOf(promoBonusPrice.getPriceBonus()), Integer.valueOf(promoBonusPrice.getPriceUah()));
        } else {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String string = textView3.getContext().getString(R.string.promo_for_x_uah);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.promo_for_x_uah)");
            quantityString = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(promoBonusPrice.getPriceUah())}, 1));
            Intrinsics.checkNotNullExpressionValue(quantityString, "format(format, *args)");
        }
        textView3.setText(quantityString);
    }
}
