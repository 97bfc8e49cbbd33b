package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.R;
import ua.lormelor.common.ThemeConfig;

/**
 * Round focusable icon button; the icon comes from the layout's android:src. Focus fills the
 * circle with the brand colour and tints the icon with the theme text colour.
 */
public final class WidgetRoundButton extends ImageView {
    public WidgetRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Without an android:src in the layout the button shows the "more" icon.
        if (getDrawable() == null) {
            setImageResource(R.drawable.ic_more);
        }
        int paddings = ViewExtensionsKt.dpToPx(8);
        setPadding(paddings, paddings, paddings, paddings);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setBackground(createRoundSelector(ThemeConfig.getPrimaryColor()));
        setColorFilter(Color.WHITE);
        setOnFocusChangeListener((v, hasFocus) -> updateFocusTint(WidgetRoundButton.this, v, hasFocus));
    }

    private static StateListDrawable createRoundSelector(int focusedColor) {
        GradientDrawable focused = new GradientDrawable();
        focused.setShape(GradientDrawable.OVAL);
        focused.setColor(focusedColor);
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.OVAL);
        // White at 20% opacity keeps the circle visible without focus.
        normal.setColor(0x33FFFFFF);
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_focused}, focused);
        selector.addState(new int[0], normal);
        return selector;
    }

    private static void updateFocusTint(WidgetRoundButton this$0, View v, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.setColorFilter(hasFocus ? ThemeConfig.getTextColor() : Color.WHITE);
    }
}
