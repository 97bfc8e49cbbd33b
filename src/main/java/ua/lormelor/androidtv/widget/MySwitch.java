/*
 * A platform Switch made focusable for remote navigation, whose thumb and track are both tinted
 * from ThemeConfig's primary color when it is built.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Switch;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.common.ThemeConfig;

public final class MySwitch extends Switch {
    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBrandSolor(ThemeConfig.getPrimaryColor());
    }

    public final void setBrandSolor(int color) {
        // White when disabled or unchecked, brand color when checked
        ColorStateList trackColor = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{Color.WHITE, color, Color.WHITE});
        // ColorStateList takes the first state set that matches, so a disabled switch stays white
        // even when checked, and the empty set catches every other state.
        getThumbDrawable().setTintList(trackColor);
        getTrackDrawable().setTintList(trackColor);
    }
}
