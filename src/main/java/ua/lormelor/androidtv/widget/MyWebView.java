/*
 * A WebView with a fully transparent background, software layer rendering and JavaScript turned
 * on. Its PageStyleClient restyles each loaded page and blocks navigation.
 */
package ua.lormelor.androidtv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MyWebView extends WebView {
    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    // Bit 2 of the mask drops the attributes, bit 4 falls back to the default style
    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
                     DefaultConstructorMarker marker) {
        // Mask 4 keeps attrs and replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public MyWebView(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        setBackgroundColor(0);
        setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        // PageStyleClient restyles pages through javascript: URLs, which run only while JavaScript
        // is enabled.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new PageStyleClient());
    }
}
