/*
 * Shows the page at the URL given to the constructor inside a dialog that holds a WebView. The
 * page loads once the view exists. Navigation started from within the page is refused. When
 * loading finishes, the loading spinner fades out and the page body background is set to black.
 * The back key either closes the dialog, scrolls the page to the top or moves focus to the back
 * button, depending on focus and scroll.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;

import app.binding.WebViewBinding;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import ua.lormelor.androidtv.widget.WidgetLoading;

import app.ui.drawable.ViewExtensionsKt;

public final class WebPageDialog extends DialogFragment {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private WebViewBinding binding;
    private final String url;

    public WebPageDialog(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        this.url = str;
    }

    private final WebViewBinding requireBinding() {
        WebViewBinding webViewBinding = this.binding;
        Intrinsics.checkNotNull(webViewBinding);
        return webViewBinding;
    }

    /**
     * Lets the anonymous dialog and WebView client reach the binding; it throws once the view is
     * gone.
     */
    public static final WebViewBinding getBinding(WebPageDialog webPageDialog) {
        return webPageDialog.requireBinding();
    }

    private static final void onCreateDialog$lambda$1(WebPageDialog webPageDialog, View view) {
        Intrinsics.checkNotNullParameter(webPageDialog, "this$0");
        webPageDialog.dismiss();
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Context requireContext = requireContext();
        // The theme is passed as a resource id.
        return new Dialog(requireContext, 2131951981) {
            // Back closes the dialog from the back button, otherwise scrolls the page up, otherwise focuses the back button
            @Override // android.app.Dialog
            public void onBackPressed() {
                Logger2.log("web scrol " + WebPageDialog.getBinding(WebPageDialog.this).webView.getScrollY());
                // Example: with the page scrolled down and focus in the page, the first back press
                // scrolls to the top, the second focuses the back button and the third closes.
                if (WebPageDialog.getBinding(WebPageDialog.this).back.hasFocus()) {
                    dismiss();
                } else if (WebPageDialog.getBinding(WebPageDialog.this).webView.getScrollY() > 0) {
                    WebPageDialog.getBinding(WebPageDialog.this).webView.scrollTo(0, 0);
                } else {
                    WebPageDialog.getBinding(WebPageDialog.this).back.requestFocus();
                }
            }
        };
    }

    @Override // androidx.fragment.app.DialogFragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.binding = WebViewBinding.inflate(layoutInflater);
        return requireBinding().getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding makes a late onPageFinished return early instead of touching
        // destroyed views.
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        requireBinding().back.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                WebPageDialog.onCreateDialog$lambda$1(WebPageDialog.this, view2);
            }
        });
        requireBinding().webView.loadUrl(this.url);
        requireBinding().webView.getSettings().setJavaScriptEnabled(true);
        requireBinding().webView.setWebViewClient(new WebViewClient() {
            // Navigation away from the loaded page is blocked
            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Called for navigations that the page itself starts, not for the loadUrl calls
                // made in this class.
                Logger2.log("shouldOverrideUrlLoading: " + (webResourceRequest != null ? webResourceRequest.getUrl() : null));
                return true;
            }

            @Override // android.webkit.WebViewClient
            public void onPageFinished(WebView webView, String str) {
                // The page can finish loading after the view is destroyed; in that case nothing is
                // left to update.
                if (WebPageDialog.this.binding == null) {
                    return;
                }
                WidgetLoading widgetLoading = WebPageDialog.getBinding(WebPageDialog.this).loading;
                Intrinsics.checkNotNullExpressionValue(widgetLoading, "binding.loading");
                ViewExtensionsKt.fadeOut(widgetLoading);
                if (webView != null) {
                    // A javascript: URL runs script in the loaded page, which relies on JavaScript
                    // having been enabled above.
                    webView.loadUrl("javascript:document.body.style.setProperty(\"background\", \"#000000\");");
                }
            }
        });
    }
}
