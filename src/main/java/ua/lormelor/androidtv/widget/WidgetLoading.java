/*
 * Loading overlay that fades in on demand and, once shown, stays visible for at least 500 ms
 * before it fades out. A main-looper Handler holds at most one pending show or hide, because
 * showLoading, hideWithMinimumDelay and showLoadingDelayed each cancel all pending callbacks
 * first. Detaching from the window cancels them as well. startTime records the moment of the last
 * fade-in.
 */
package ua.lormelor.androidtv.widget;

import app.ui.drawable.ViewExtensionsKt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ua.lormelor.androidtv.R;

public final class WidgetLoading extends FrameLayout {
	private final Handler handler;
	private long startTime;

	private static final void showAfterDelay(WidgetLoading this$0) {
		this$0.showLoading();
	}

	private static final void hideAfterDelay(WidgetLoading this$0) {
		ViewExtensionsKt.fadeOut(this$0);
	}

	public WidgetLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.handler = new Handler(Looper.getMainLooper());
		LayoutInflater.from(context).inflate(R.layout.widget_loading, this, true);
		// The view is made focusable so that showLoading's requestFocus can move focus onto the
		// overlay.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public final void setLoading(boolean loading) {
		if (loading) {
			showLoading();
		} else {
			hideWithMinimumDelay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pending callbacks are dropped on detach, so a delayed show or fade-out cannot run on a
		// detached view.
		this.handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	public final void showLoading() {
		this.handler.removeCallbacksAndMessages(null);
		// If the overlay is already visible, startTime is not reset, and the 500 ms minimum still
		// counts from the first fade-in.
		if (ViewExtensionsKt.isVisible(this)) {
			return;
		}
		ViewExtensionsKt.fadeIn(this);
		this.startTime = System.currentTimeMillis();
		requestFocus();
	}

	// Hides at once if shown for at least 500 ms, otherwise waits for the remainder.
	public final void hideWithMinimumDelay() {
		this.handler.removeCallbacksAndMessages(null);
		if (!ViewExtensionsKt.isVisible(this)) {
			return;
		}
		// For example, if the overlay was shown 200 ms ago, a fade-out is posted to run 300 ms
		// later.
		long currentTime = System.currentTimeMillis() - this.startTime;
		long minimumShowDuration = 500;
		if (currentTime >= minimumShowDuration) {
			ViewExtensionsKt.fadeOut(this);
		} else {
			this.handler.postDelayed(() -> hideAfterDelay(this), minimumShowDuration - currentTime);
		}
	}

	/**
	 * If setLoading(false) arrives before the delay ends, it cancels this pending show and then
	 * returns, because the view is not yet visible.
	 */
	public final void showLoadingDelayed(long delay) {
		this.handler.removeCallbacksAndMessages(null);
		this.handler.postDelayed(() -> showAfterDelay(this), delay);
	}
}
