/*
 * Shows a web page in a WebView and reports back when the page's script ends the flow. onCreate
 * binds the views and installs three things: a client that closes the screen on a main-page
 * failure, a progress client that toggles the loading view, and the JsBridge object. It then loads
 * the url extra or finishes at once. Page script calls Android.successClose or Android.errorClose,
 * which set RESULT_OK with a "result" extra of 1 or 0 and close the activity.
 */
package ua.lormelor.androidtv.modules.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Loads the page given by the "url" extra and closes when there is no URL or the main page fails to load. The
 * "title" extra, if present, becomes the screen title.
 */
public class WebViewActivity extends AppCompatActivity {

    @BindView(2131428806)
    WebView webView;

    @BindView(2131428533)
    FrameLayout rootView;

    @BindView(2131428459)
    View progress;

    Handler handler;

    /**
     * Kept as a single instance so removeCallbacks cancels exactly the runnable that postDelayed
     * queued.
     */
    Runnable hideProgressTask = this::hideProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(2131623978);
        ButterKnife.bind(this);

        // Must exist before any page loads, since the 100 branch below posts to it without a null
        // check.
        handler = new Handler();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback fires for any failing request, so only a main page failure
                // closes the screen.
                if (request.isForMainFrame()) {
                    finish();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                timber.log.Timber.d("onProgressChanged: %d", newProgress);
                // At 100 the loading view stays for 900 ms before hiding. Any lower value cancels
                // a pending hide and shows the view again, so a load that restarts after finishing
                // keeps it visible.
                if (newProgress == 100) {
                    handler.postDelayed(hideProgressTask, 900);
                } else {
                    if (handler != null) {
                        handler.removeCallbacks(hideProgressTask);
                        showProgress();
                    }
                }
            }
        });

        // Page script reaches successClose and errorClose through the global name "Android".
        webView.addJavascriptInterface(new JsBridge(this), "Android");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        String url = getIntent().getStringExtra("url");

        // Without a url the activity finishes, but finish does not return early, so the title step
        // below still runs.
        if (url != null) {
            timber.log.Timber.d(url);
            webView.loadUrl(url);
        } else {
            finish();
        }

        String title = getIntent().getStringExtra("title");

        if (title != null) {
            setTitle(title);
        }
    }

    private void setResultAndFinish(int result) {
        Intent data = new Intent();
        data.putExtra("result", result);
        // The outcome is carried in the "result" extra, not the result code, which is RESULT_OK
        // for both 1 and 0.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button closes the screen without setting any result.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    /** Exposed to the page's JavaScript as "Android" so the page can close this screen with a result. */
    public class JsBridge {

        Context context;

        JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void successClose() {
            setResultAndFinish(1);
        }

        @JavascriptInterface
        public void errorClose() {
            setResultAndFinish(0);
        }
    }
}
