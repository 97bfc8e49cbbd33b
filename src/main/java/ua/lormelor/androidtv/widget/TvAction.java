/*
 * An ImageView with no behavior of its own beyond its constructors, which end in ImageView's
 * three-argument constructor.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TvAction extends ImageView {
    public TvAction(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Bit 2 of the mask drops the attributes, bit 4 falls back to the default style
    public TvAction(Context context, AttributeSet attrs, int defStyleAttr, int mask,
                    DefaultConstructorMarker marker) {
        // The two-argument constructor passes mask 4: attrs pass through since 4 & 2 is 0, and
        // defStyleAttr becomes 0 since 4 & 4 is not.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public TvAction(Context context, AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
