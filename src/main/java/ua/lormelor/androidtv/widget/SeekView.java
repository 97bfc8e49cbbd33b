package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Label beside the player that tells how far a seek key jumped, e.g. "+10 s". Each call shows the
 * new text at once; the label fades out a second after the last call.
 */
public final class SeekView extends TextView {
    private static final long SHOW_TIME_MS = 1000;
    private static final long FADE_TIME_MS = 250;

    private final Runnable hide = () -> animate().alpha(0f).setDuration(FADE_TIME_MS).start();

    public SeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(0f);
    }

    public final void showText(String text) {
        // A quick series of presses keeps the label up and only updates the text.
        removeCallbacks(hide);
        animate().cancel();
        setText(text);
        setAlpha(1f);
        postDelayed(hide, SHOW_TIME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hide);
        super.onDetachedFromWindow();
    }
}
