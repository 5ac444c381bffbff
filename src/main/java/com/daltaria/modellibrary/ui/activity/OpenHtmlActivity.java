/*
 * Opens a URL in a JavaScript-enabled WebView under a top bar showing a given title. Both static
 * entry points lead into start, which packs the title and URL as extras. initCustomTopbar reads
 * the title, and initEventAndData hands the URL to the delegate, whose webView is set up in
 * initWidget. Back first walks the page's own history and leaves the screen only when there is
 * none.
 */
package com.daltaria.modellibrary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;

/**
 * Shows a web page under a top bar with its title. Started from an activity it is started for
 * result REQUEST_OPEN_HTML and answers RESULT_OK when closed.
 */
public class OpenHtmlActivity extends BaseActivity<OpenHtmlActivity.OpenHtmlDelegate> {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";
    public static final int REQUEST_OPEN_HTML = 987;

    /**
     * Opens url under the given title. The two middle texts and pic describe the page for sharing,
     * which this screen does not offer.
     */
    public static void navToOpenHtml(Context context, String title, String shareTitle, String shareContent, String url, String pic) {
        start(context, title, url);
    }

    /**
     * Opens url under title, as pushed messages do; the other values describe the pushed item.
     */
    public static void navToOpenHtmlYuanType(Activity activity, String id, String title, String shareTitle, String shareContent,
                                             String url, String pic, String contentId, boolean isShare, int type) {
        start(activity, title, url);
    }

    private static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, OpenHtmlActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // An activity starts the screen for a result, so it hears back under REQUEST_OPEN_HTML.
        // Any other context has no task of its own to start into, so the intent gets
        // FLAG_ACTIVITY_NEW_TASK instead.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_OPEN_HTML);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected Class<OpenHtmlDelegate> getDelegateClass() {
        return OpenHtmlDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle(getIntent().getStringExtra(EXTRA_TITLE))
                .setTitleColor(Color.BLACK)
                .setBackgroundColor(Color.WHITE)
                .setLeftImageRes(R.mipmap.icon_back_black)
                .setLeftClickListener(o -> onBackPressed());
    }

    @Override
    protected void initEventAndData() {
        // The result is set before loading, so whichever way the screen closes, the caller gets
        // RESULT_OK.
        setResult(RESULT_OK);
        // load uses the webView that initWidget sets up, so it must run after initWidget. A
        // missing extra gives null, which load ignores, leaving the page blank.
        viewDelegate.load(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited inside the WebView; only at its first page does it
        // close the screen.
        if (viewDelegate.webView.canGoBack()) {
            viewDelegate.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static class OpenHtmlDelegate extends BaseAppDelegate {
        WebView webView;

        @Override
        public int getRootLayoutId() {
            return R.layout.activity_open_html;
        }

        @Override
        public void initWidget() {
            webView = getRootView().findViewById(R.id.open_html_web);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // A plain WebViewClient keeps followed links inside this WebView instead of handing
            // them to an outside browser.
            webView.setWebViewClient(new WebViewClient());
        }

        void load(String url) {
            if (url != null) {
                webView.loadUrl(url);
            }
        }
    }
}
