/*
 * A row of dots that marks which banner is current: dotCount circles laid out at a fixed spacing,
 * with the one at currentIdx drawn larger in white. The view sizes itself from the dot count and
 * its dimensions alone, and setBannerIdx and setDotCount change what is drawn.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.ui.drawable.ViewExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetBannersDots extends View {

    private final int dotRadius;

    private final int activeDotRadius;

    private final int dotSpacing;
    private final Paint dotPaint;
    private final Paint activeDotPaint;
    private int dotCount = 7;
    private int currentIdx;

    public WidgetBannersDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Bit 2 of the mask drops the attributes, bit 4 falls back to the default style
    public WidgetBannersDots(Context context, AttributeSet attrs, int defStyleAttr, int mask,
                             DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public WidgetBannersDots(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotRadius = ViewExtensionsKt.dpToPx(4);
        activeDotRadius = ViewExtensionsKt.dpToPx(7);
        dotSpacing = ViewExtensionsKt.dpToPx(28);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint paint = new Paint(1);
        paint.setColor(context.getResources().getColor(2131100283));
        paint.setStyle(Paint.Style.FILL);
        dotPaint = paint;
        Paint activePaint = new Paint(1);
        activePaint.setColor(Color.WHITE);
        activePaint.setStyle(Paint.Style.FILL);
        activeDotPaint = activePaint;
    }

    private final void drawDots(Canvas canvas) {
        int count = dotCount;
        for (int index = 0; index < count; index++) {
            int radius = index == currentIdx ? activeDotRadius : dotRadius;
            Paint paint = index == currentIdx ? activeDotPaint : dotPaint;
            // Dot i is centered at spacing / 2 + spacing * i, so with a 28 dp spacing the centers
            // fall at 14, 42 and 70 dp. The active radius of 7 dp leaves a gap between neighbors.
            canvas.drawCircle((float) (dotSpacing / 2 + dotSpacing * index), (float) (getHeight() / 2), (float) radius, paint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        drawDots(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: the view is always dotSpacing * dotCount wide and two
        // active radii tall, so 7 dots give 196 by 14 dp.
        setMeasuredDimension(dotSpacing * dotCount, activeDotRadius * 2);
    }

    public final void setBannerIdx(int newIdx) {
        // Wraps the index, so 9 with 7 dots gives 2. Java's % keeps the sign, so a negative index
        // highlights no dot, and a count of 0 throws ArithmeticException.
        currentIdx = newIdx % dotCount;
        invalidate();
    }

    public final void setDotCount(int count) {
        // The width follows the count, so the view is measured again. currentIdx is not wrapped
        // again, so an index at or above the new count highlights no dot.
        dotCount = count;
        requestLayout();
        invalidate();
    }
}
