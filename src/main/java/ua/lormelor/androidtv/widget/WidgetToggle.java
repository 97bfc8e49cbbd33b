package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * On/off indicator. It is not focusable; the state is drawn through the activated state of its
 * drawable and a dimmed look while off.
 */
public final class WidgetToggle extends ImageView {
    private boolean toggled;

    public WidgetToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setToggled(false);
    }

    public final boolean isToggled() {
        return toggled;
    }

    public final void setToggled(boolean toggled) {
        this.toggled = toggled;
        setActivated(toggled);
        setAlpha(toggled ? 1f : 0.5f);
    }
}
