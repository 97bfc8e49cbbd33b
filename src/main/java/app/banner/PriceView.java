/*
 * Renders one purchase option as a focusable card showing quality, currency and the current price.
 * When a special price exists it also shows a badge and the struck-through regular price. setPrice
 * fills every field and rebuilds the background, and setLabel adds a label and an indent. Focus
 * only recolours the quality and current-price texts.
 */
package app.banner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.binding.InfoBinding;
import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.vod.Price;

public final class PriceView extends FrameLayout {

    private final InfoBinding binding;
    private Price price;

    public PriceView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        InfoBinding infoBinding = InfoBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(infoBinding, "inflate(LayoutInflater.from(context), this, true)");
        binding = infoBinding;
        setFocusable(true);
        setFocusableInTouchMode(true);
        PriceView priceView = this;
        setOnFocusChangeListener((view, isFocus) -> onFocusChanged(priceView, view, isFocus));
        // textFive is the special-price badge; its text colour is fixed once here, while its tint
        // is set on each setPrice call.
        binding.textFive.setTextColor(ThemeConfig.getTextColor());
    }

    private static final void onFocusChanged(PriceView priceView, View view, boolean isFocus) {
        Intrinsics.checkNotNullParameter(priceView, "this$0");
        int textColor;
        if (isFocus)
            textColor = ThemeConfig.getPrimaryColor();
        else
            textColor = -1;
        priceView.binding.textFour.setTextColor(textColor);
        priceView.binding.textThree.setTextColor(textColor);
    }

    public final void setPrice(Price price, boolean showPrice) {
        Intrinsics.checkNotNullParameter(price, "price");
        this.price = price;
        View contentLayout = binding.contentLayout;
        DrawableFactory drawableFactory = DrawableFactory.INSTANCE;
        int primaryColor = ThemeConfig.getPrimaryColor();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // A new layered stroke selector is built on every call from the current theme primary
        // colour.
        contentLayout.setBackground(drawableFactory.createLayeredStrokeSelector(primaryColor, context));

        TextView textFive = binding.textFive;
        // The badge is visible only when a special price exists; otherwise it is GONE and takes no
        // space.
        textFive.setVisibility((price.getSpecial() != null) ? View.VISIBLE : View.GONE);
        textFive.setBackgroundTintList(ColorStateList.valueOf(ThemeConfig.getPrimaryColor()));

        TextView textFour = binding.textFour;
        textFour.setText(price.getQuality());

        TextView textTwo = binding.textTwo;
        if (price.getSpecial() != null) {
            Intrinsics.checkNotNullExpressionValue(textTwo, "setPrice$lambda$3");
            ViewExtensionsKt.showView(textTwo);
            textTwo.setText(price.getPrice());
            // With a special price, the regular price stays visible with the strike-through flag
            // ORed into its paint flags.
            textTwo.setPaintFlags(textTwo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            Intrinsics.checkNotNullExpressionValue(textTwo, "setPrice$lambda$3");
            ViewExtensionsKt.hideGone(textTwo);
        }

        TextView textThree = binding.textThree;
        String specialPrice = price.getSpecial();
        // The shown price falls back in order: special, then priceGoogle, then price. Example:
        // special null, priceGoogle "99" and price "120" show "99".
        if (specialPrice == null) {
            String googlePrice = price.getPriceGoogle();
            if (googlePrice == null) googlePrice = price.getPrice();
            specialPrice = googlePrice;
        }
        textThree.setText(specialPrice);

        binding.textOne.setText(price.getCurrency());

        View group = binding.group;
        // showPrice hides or shows the whole price group without touching the values set above.
        group.setVisibility(showPrice ? View.VISIBLE : View.GONE);
    }

    public final void setLabel(String label, int level) {
        TextView textView = binding.textSix;
        textView.setText(label != null ? label : "");
        // A non-null label with a level above 0 adds 24 dp of left padding; in every other case
        // the padding is left as it was.
        if (label != null && level > 0) {
            setPadding(ViewExtensionsKt.dpToPx(24), 0, 0, 0);
        }
    }

    public final Price getPrice() {
        return price;
    }
}
