/*
 * A WebViewClient that keeps the WebView on its current page and, once a page finishes, rewrites
 * it with injected JavaScript.
 */
package ua.lormelor.androidtv.widget;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageStyleClient extends WebViewClient {
    PageStyleClient() {}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels every navigation the page starts, so tapping a link loads
        // nothing.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view != null) {
            // Strip links and show the text in white on a transparent background
            view.loadUrl("javascript:document.body.innerHTML = document.body.innerHTML.replace(/<a[^>]*>(.*?)<\\/a>/gi,\"$1\");");
            view.loadUrl("javascript:document.body.style.setProperty(\"" + "color" + "\", " + "\"" + "white" + "\");");
            view.loadUrl("javascript:document.body.style.setProperty(\"" + "background" + "\", " + "\"" + "transparent" + "\");");
        }
    }
}
