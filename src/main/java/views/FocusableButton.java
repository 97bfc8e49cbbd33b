package views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.ui.drawable.DrawableFactory;
import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.ThemeConfig;

/**
 * Focusable dialog button with the brand fill; the text is white, or the theme text colour while
 * focused. A button built in code gets a generated id, so other buttons can name it as their
 * next-focus target.
 */
public final class FocusableButton extends TextView {
    public FocusableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setTypeface(null, Typeface.BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        int padding = ViewExtensionsKt.dpToPx(12);
        setPadding(padding, padding, padding, padding);
        setTextColor(Color.WHITE);
        setBackground(DrawableFactory.INSTANCE.createLayeredFillSelector(ThemeConfig.getPrimaryColor(), context));
        setOnFocusChangeListener((v, hasFocus) -> updateTextColor(FocusableButton.this, hasFocus));
    }

    /**
     * Kotlin default-argument form: bit 2 of the mask drops the attributes.
     */
    public FocusableButton(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    private static void updateTextColor(FocusableButton this$0, boolean hasFocus) {
        this$0.setTextColor(hasFocus ? ThemeConfig.getTextColor() : Color.WHITE);
    }
}
