/*
 * A focusable, padded image view with a fixed drawable, a state selector background in the theme's
 * primary color from DrawableFactory, and an icon tint that follows focus.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.ThemeConfig;

public final class WidgetBack extends ImageView {
    public WidgetBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        setImageResource(2131231022);
        int paddings = ViewExtensionsKt.dpToPx(8);
        setPadding(paddings, paddings, paddings, paddings);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener((v, hasFocus) -> updateFocusTint(WidgetBack.this, v, hasFocus));
        setBackground(DrawableFactory.INSTANCE.createFillStateSelector(ThemeConfig.getPrimaryColor(), context));
    }

    private static final void updateFocusTint(WidgetBack this$0, View v, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // setColorFilter(int) recolors the whole image with SRC_ATOP, using the theme text color
        // while focused and white otherwise. No filter is set until focus first changes.
        this$0.setColorFilter(hasFocus ? ThemeConfig.getTextColor() : Color.WHITE);
    }
}
