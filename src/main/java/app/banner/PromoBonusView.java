/*
 * Shows a promo bonus plan or offer as a card with an image, a duration, a monthly price, a bonus
 * text and an action button. The view itself cannot take focus; focus lives on the inner cardView
 * and button. Their two listeners together enlarge the card and fade in the button, bottom text
 * and selector, and they shrink everything back only when neither child holds focus. setBonus
 * picks setPlan or setOffer by runtime type, and both build their bonus text through
 * buildBonusText. Click handling comes from outside through setOnButtonClick and setOnCardClick.
 */
package app.banner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.ItemCardBinding;
import app.ui.drawable.ViewExtensionsKt;

import logging.Logger2;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import ua.lormelor.androidtv.R;
import ua.lormelor.androidtv.widget.WidgetButton;
import ua.lormelor.common.ThemeConfig;
import ua.lormelor.common.models.promotions.PromoBonusPlan;
import ua.lormelor.common.models.promotions.PromoOffer;

public final class PromoBonusView extends FrameLayout {

    private final ItemCardBinding binding;

    public PromoBonusView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        ItemCardBinding itemCardBinding = ItemCardBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(itemCardBinding, "inflate(LayoutInflater.from(context), this, true)");
        binding = itemCardBinding;
        // The outer view never takes focus; the card and button children do, each with its own
        // listener set below.
        setFocusable(false);
        setFocusableInTouchMode(false);

        PromoBonusView promoBonusView = this;
        binding.cardView.setOnFocusChangeListener((view, isFocus) -> onCardFocusChanged(promoBonusView, view, isFocus));
        binding.button.setOnFocusChangeListener((view, isFocus) -> onButtonFocusChanged(promoBonusView, view, isFocus));

        // Theme colours are applied once: subtitleView gets the text colour over a primary-colour
        // tint.
        binding.subtitleView.setTextColor(ThemeConfig.getTextColor());
        binding.subtitleView.setBackgroundTintList(ColorStateList.valueOf(ThemeConfig.getPrimaryColor()));
        binding.bonusPriceBottomText.setTextColor(ThemeConfig.getPrimaryColor());
    }

    /**
     * Focus on the card fades in the button, bottom text and selector over 100 ms and scales the
     * whole view to 1.1.
     */
    private static final void onCardFocusChanged(PromoBonusView promoBonusView, View view, boolean isFocus) {
        Intrinsics.checkNotNullParameter(promoBonusView, "this$0");

        if (isFocus) {
            WidgetButton widgetButton = promoBonusView.binding.button;
            Intrinsics.checkNotNullExpressionValue(widgetButton, "binding.button");
            ViewExtensionsKt.fadeIn(widgetButton, 100L);

            TextView textView = promoBonusView.binding.bonusPriceBottomText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.bonusPriceBottomText");
            ViewExtensionsKt.fadeIn(textView, 100L);

            View view2 = promoBonusView.binding.selector;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.selector");
            ViewExtensionsKt.fadeIn(view2, 100L);

            promoBonusView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(100L).start();
        } else {
            // The selector always fades out, but the scale, button and text stay while the button
            // still has focus, so moving from card to button keeps the card enlarged.
            View view2 = promoBonusView.binding.selector;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.selector");
            ViewExtensionsKt.fadeOut(view2, 100L);

            if (!promoBonusView.binding.button.hasFocus()) {
                promoBonusView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();

                WidgetButton widgetButton = promoBonusView.binding.button;
                Intrinsics.checkNotNullExpressionValue(widgetButton, "binding.button");
                ViewExtensionsKt.fadeOut(widgetButton, 100L);

                TextView textView = promoBonusView.binding.bonusPriceBottomText;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.bonusPriceBottomText");
                ViewExtensionsKt.fadeOut(textView, 100L);
            }
        }
    }

    private static final void onButtonFocusChanged(PromoBonusView promoBonusView, View view, boolean isFocus) {
        Intrinsics.checkNotNullParameter(promoBonusView, "this$0");

        if (isFocus) {
            // Only the text colour reacts to the button's own focus; -1 is opaque white as an ARGB
            // int.
            promoBonusView.binding.button.setTextColor(ThemeConfig.getTextColor());
        } else {
            promoBonusView.binding.button.setTextColor(-1);

            // Mirrors the card check: the view shrinks and hides the button and text only when the
            // card does not hold focus either.
            if (!promoBonusView.binding.cardView.hasFocus()) {
                promoBonusView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(100L).start();

                WidgetButton widgetButton = promoBonusView.binding.button;
                Intrinsics.checkNotNullExpressionValue(widgetButton, "binding.button");
                ViewExtensionsKt.fadeOut(widgetButton, 100L);

                TextView textView = promoBonusView.binding.bonusPriceBottomText;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.bonusPriceBottomText");
                ViewExtensionsKt.fadeOut(textView, 100L);
            }
        }
    }

    /**
     * Picks one of four results from the two amounts. Both positive gives promo_bonus_plus_x with
     * the bonus as quantity, a price alone gives promo_for_x_uah, a bonus alone gives
     * promo_bonus_x, and anything else gives an empty string. Example: bonus 50 and price 100 give
     * the plus_x plural for quantity 50, with 50 and 100 as arguments.
     */
    private final String buildBonusText(int bonusPrice, int price) {
        if (price > 0 && bonusPrice > 0) {
            String quantityString = getContext().getResources().getQuantityString(R.plurals.promo_bonus_plus_x, bonusPrice, Integer.valueOf(bonusPrice), Integer.valueOf(price));
            Intrinsics.checkNotNullExpressionValue(quantityString, "{\n                contex…          )\n            }");
            return quantityString;
        }
        if (price > 0 && bonusPrice == 0) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            String string = getContext().getString(R.string.promo_for_x_uah);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.promo_for_x_uah)");
            String formatted = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(price)}, 1));
            Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
            return formatted;
        }
        // Past this check only price 0 with a bonus above 0 remains; other mixes, such as negative
        // values or both zero, return empty.
        if (price != 0 || bonusPrice <= 0) {
            return "";
        }
        String quantityString2 = getContext().getResources().getQuantityString(R.plurals.promo_bonus_x, bonusPrice, Integer.valueOf(bonusPrice));
        Intrinsics.checkNotNullExpressionValue(quantityString2, "{\n                contex…          )\n            }");
        return quantityString2;
    }

    private final void setOffer(PromoOffer promoOffer) {
        ImageView imageView = binding.image;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.image");
        // Offers take their picture from getImage(), while plans use getSplash() for the same
        // image view.
        ViewExtensionsKt.loadImageSimple(imageView, promoOffer.getImage());

        binding.durationView.setText(promoOffer.getTitle());
        // fullPrice serves both as the plural quantity and as the formatted argument of
        // months_price.
        binding.subtitleView.setText(getContext().getResources().getQuantityString(R.plurals.months_price, promoOffer.getFullPrice(), Integer.valueOf(promoOffer.getFullPrice())));
        binding.bonusPriceBottomText.setText(buildBonusText(promoOffer.getPriceBonus(), promoOffer.getPriceUah()));
        // Offers always show the buy label, while plans choose between extend and subscribe.
        binding.button.setText(R.string.buy);
    }

    private final void setPlan(PromoBonusPlan promoBonusPlan) {
        Logger2.log("setPlan " + promoBonusPlan);

        ImageView imageView = binding.image;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.image");
        ViewExtensionsKt.loadImageSimple(imageView, promoBonusPlan.getSplash());

        TextView textView = binding.durationView;
        String name = promoBonusPlan.getName();
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String string = getContext().getString(R.string.promo_films_and_channels);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…promo_films_and_channels)");
        // The format receives the video count and then the channel count; the result goes on a
        // second line under the plan name.
        String formatted = String.format(string, Arrays.copyOf(new Object[]{promoBonusPlan.getVideoCount(), promoBonusPlan.getChannelsCount()}, 2));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(format, *args)");
        textView.setText(name + "\n" + formatted);

        binding.subtitleView.setText(getContext().getResources().getQuantityString(R.plurals.months_price, promoBonusPlan.getFullPrice(), Integer.valueOf(promoBonusPlan.getFullPrice())));
        binding.bonusPriceBottomText.setText(buildBonusText(promoBonusPlan.getPriceBonus(), promoBonusPlan.getPriceUah()));
        // A plan with an existing subscription gets the extend label; otherwise it gets subscribe.
        binding.button.setText(promoBonusPlan.getSubscription() != null ? R.string.extend : R.string.subscribe);

        // A plan that cannot be bought keeps its layout, but its button and bottom text become
        // fully transparent and the button cannot take focus. The empty click listener replaces
        // any earlier one, and a later setOnButtonClick call replaces it again.
        if (!promoBonusPlan.getCanBuy()) {
            binding.button.setAlpha(0.0f);
            binding.bonusPriceBottomText.setAlpha(0.0f);
            binding.button.setFocusable(false);
            // Swallow clicks so the hidden button does nothing.
            binding.button.setOnClickListener(view -> { });
        }
    }

    /**
     * Chooses the setter by runtime type; an object that is neither a PromoBonusPlan nor a
     * PromoOffer leaves the card unchanged.
     */
    public final void setBonus(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "bonus");
        if (obj instanceof PromoBonusPlan) {
            setPlan((PromoBonusPlan) obj);
        } else if (obj instanceof PromoOffer) {
            setOffer((PromoOffer) obj);
        }
    }

    public final void setOnButtonClick(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        binding.button.setOnClickListener(onClickListener);
    }

    public final void setOnCardClick(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        binding.cardView.setOnClickListener(onClickListener);
    }
}
