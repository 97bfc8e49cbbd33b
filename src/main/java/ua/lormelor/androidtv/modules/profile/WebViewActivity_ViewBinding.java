/*
 * Fills WebViewActivity's three bound fields from the inflated layout and clears them again. The
 * constructor looks up each view by resource id and fails if a required view is missing or has the
 * wrong type. unbind nulls the fields and works only once; a second call throws.
 */
package ua.lormelor.androidtv.modules.profile;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;
        target.rootView = (FrameLayout) butterknife.internal.Utils.findRequiredViewAsType(source, 2131428533, "field 'rootView'", FrameLayout.class);
        target.webView = (WebView) butterknife.internal.Utils.findRequiredViewAsType(source, 2131428806, "field 'webView'", WebView.class);
        target.progress = butterknife.internal.Utils.findRequiredView(source, 2131428459, "field 'progress'");
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rootView = null;
        target.webView = null;
        target.progress = null;
    }
}
