/*
 * A custom-drawn playback bar made of a rounded track, a secondary segment after the progress, the
 * progress segment and a round knob. updateBounds turns progress, secondary progress and max into
 * cached rectangles and a knob x. It runs on size and focus changes and on each geometry setter,
 * while onDraw only paints the cached shapes. Focus switches the bar between its normal and active
 * height and radius.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public final class SeekBar extends View {
    private final RectF progressRect = new RectF();
    private final RectF secondaryRect = new RectF();
    private final RectF trackRect = new RectF();
    private final Paint secondaryPaint = new Paint(1);
    private final Paint progressPaint = new Paint(1);
    private final Paint trackPaint = new Paint(1);
    private final Paint knobPaint = new Paint(1);
    /**
     * When true the bar sits in the vertical middle of the view, and disableCentering makes it
     * fill the full height.
     */
    private boolean centered = true;
    private boolean drawKnob = false;
    private int barHeight;
    private int activeBarHeight;
    private int activeRadius;
    private int progress;
    private int secondaryProgress;
    private int max;
    /**
     * Pixel x of the knob's center, kept in step with progress by updateBounds.
     */
    private int knobX;

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
        trackPaint.setColor(context.getResources().getColor(2131099725));
        secondaryPaint.setColor(context.getResources().getColor(2131099800));
        progressPaint.setColor(Color.RED);
        knobPaint.setColor(Color.WHITE);

        barHeight = context.getResources().getDimensionPixelSize(2131165619);
        activeBarHeight = context.getResources().getDimensionPixelSize(2131165617);
        activeRadius = context.getResources().getDimensionPixelSize(2131165618);
    }

    // Recomputes the track, progress and secondary progress rectangles and the knob position
    private void updateBounds() {
        // The focused height only sets the vertical margin, and the horizontal insets below still
        // use the field barHeight / 2. Example: a height of 20 with a bar of 4 gives a margin of
        // 8, so the bar spans y 8 to 12.
        int barHeight = isFocused() ? activeBarHeight : this.barHeight;
        int width = getWidth();
        int height = getHeight();
        int verticalMargin = centered ? (height - barHeight) / 2 : 0;
        trackRect.set(this.barHeight / 2, verticalMargin, width - this.barHeight / 2, height - verticalMargin);
        int progressActiveRounded = isFocused() ? activeRadius : this.barHeight / 2;
        int restWidth = width - progressActiveRounded * 2;
        // The ratios divide by max as a float, so while max is 0 they come out NaN or infinite
        // instead of throwing.
        float duration = progress / (float) max;
        // Example: width 200, field barHeight 4, focused with activeRadius 8, max 100 and progress
        // 25. restWidth is 184, the progress runs from x 2 to 48, and the knob center lands at 8 +
        // 46 = 54.
        progressRect.set(this.barHeight / 2, verticalMargin, this.barHeight / 2 + restWidth * duration, height - verticalMargin);
        float secondProgress = secondaryProgress / (float) max;
        // The segment starts where the progress ends, so only the part beyond the progress is
        // drawn. When secondary is below progress, this rect has right <= left.
        secondaryRect.set(progressRect.right, verticalMargin, this.barHeight / 2 + restWidth * secondProgress, height - verticalMargin);
        knobX = progressActiveRounded + (int) (restWidth * duration);
        invalidate();
    }

    public void disableCentering() {
        this.centered = false;
        this.updateBounds();
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return android.widget.SeekBar.class.getName();
    }

    public int getKnobx() {
        return this.knobX;
    }

    public int getMax() {
        return this.max;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getSecondProgress() {
        return this.secondaryProgress;
    }

    public int getSecondaryProgressColor() {
        return this.secondaryPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // drawKnob enlarges the corner and knob radius only. Positions are still computed from
        // focus alone, which is why setDrawKnob just invalidates.
        int progressActiveRounded = this.isFocused() || this.drawKnob ? activeRadius : barHeight / 2;

        canvas.drawRoundRect(this.trackRect, (float) progressActiveRounded, (float) progressActiveRounded, this.trackPaint);
        // Skipped when the segment is empty, that is, when secondary progress is at or below
        // progress.
        if (this.secondaryRect.right > this.secondaryRect.left) {
            canvas.drawRoundRect(this.secondaryRect, (float) progressActiveRounded, (float) progressActiveRounded, this.secondaryPaint);
        }

        canvas.drawRoundRect(this.progressRect, (float) progressActiveRounded, (float) progressActiveRounded, this.progressPaint);
        // The knob is centered on the view's height even when centering is off.
        canvas.drawCircle((float) this.knobX, (float) (this.getHeight() / 2), (float) progressActiveRounded, this.knobPaint);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        this.updateBounds();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.updateBounds();
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        return super.performAccessibilityAction(action, arguments);
    }

    public void setAccessibilitySeekListener(androidx.leanback.widget.SeekBar.AccessibilitySeekListener seekListener) {
    }

    public void setActiveBarHeight(int activeBarHeight) {
        this.activeBarHeight = activeBarHeight;
        this.updateBounds();
    }

    public void setActiveRadius(int activeRadius) {
        this.activeRadius = activeRadius;
        this.updateBounds();
    }

    public void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
        this.updateBounds();
    }

    public void setBgColor(int color) {
        // Color setters only change the paint, so the new color shows at the next redraw.
        trackPaint.setColor(color);
    }

    public void setDrawKnob(boolean draw) {
        drawKnob = draw;
        invalidate();
    }

    public void setKnobColor(int color) {
        knobPaint.setColor(color);
    }

    public void setMax(int max) {
        this.max = max;
        this.updateBounds();
    }

    public void setProgress(int progress) {
        // Clamped against the current max: with max 100, 150 becomes 100 and -5 becomes 0.
        // Lowering max later does not re-clamp, so set max first.
        this.progress = progress > max ? max : progress < 0 ? 0 : progress;
        this.updateBounds();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
    }

    public void setSecondaryProgress(int progress) {
        secondaryProgress = progress > max ? max : progress < 0 ? 0 : progress;
        updateBounds();
    }

    public void setSecondaryProgressColor(int color) {
        secondaryPaint.setColor(color);
    }
}
