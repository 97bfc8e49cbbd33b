/*
 * A plain view that paints solid black at 25 percent opacity, so placed over other content it dims
 * that content evenly.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class MyCover extends View {
    public MyCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        setBackgroundColor(Color.BLACK);
        setAlpha(0.25F);
    }
}
