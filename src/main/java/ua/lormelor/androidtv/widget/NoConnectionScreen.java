/*
 * A black overlay that inflates its layout into itself and holds a retry button, found once by id.
 * The overlay and the button each get their own click listener.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import ua.lormelor.androidtv.R;

public final class NoConnectionScreen extends FrameLayout {

    private final WidgetButton retryButton;

    public NoConnectionScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // attrs must be non-null here, so this view cannot be built from code without attributes.
        Intrinsics.checkNotNullParameter(attrs, "attrs");

        LayoutInflater.from(context).inflate(2131624302, this, true);
        // Swallow clicks so they do not reach the views underneath
        setOnClickListener(v -> NoConnectionScreen.ignoreClick(v));
        setBackgroundColor(Color.BLACK);
        View findViewById = findViewById(R.id.btn_retry);
        // This throws if the layout has no btn_retry, and a view of another type fails at the cast
        // below.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<WidgetButton>(R.id.btn_retry)");
        this.retryButton = (WidgetButton) findViewById;
        this.retryButton.setOnClickListener(v -> onRetryClick(NoConnectionScreen.this, v));
    }

    private static final void ignoreClick(View v) {
    }

    private static final void onRetryClick(NoConnectionScreen this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
    }

    /**
     * Only checks the callback for null. Callback2 declares no methods.
     */
    public final void setClickCallback(Callback2 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    public interface Callback2 {
    }
}
