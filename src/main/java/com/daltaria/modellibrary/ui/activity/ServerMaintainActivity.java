/*
 * Maintenance notice screen that decides from the single extra_url string whether to show a web
 * page or plain text. initEventAndData passes the extra to the delegate's show, which uses the
 * WebView for http or https addresses and the TextView for anything else. A null or blank value
 * leaves the layout as inflated. The back arrow finishes the screen.
 */
package com.daltaria.modellibrary.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;

/**
 * Shown when the server reports maintenance: extra_url's page when it is a web address, otherwise
 * its text, otherwise a fixed notice.
 */
public class ServerMaintainActivity extends BaseActivity<ServerMaintainActivity.ServerMaintainDelegate> {

    public static final String EXTRA_URL = "extra_url";

    @Override
    protected Class<ServerMaintainDelegate> getDelegateClass() {
        return ServerMaintainDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle(getString(R.string.server_maintain_title))
                .setTitleColor(Color.BLACK)
                .setBackgroundColor(Color.WHITE)
                .setLeftImageRes(R.mipmap.icon_back_black)
                .setLeftClickListener(o -> finish());
    }

    @Override
    protected void initEventAndData() {
        viewDelegate.show(getIntent().getStringExtra(EXTRA_URL));
    }

    public static class ServerMaintainDelegate extends BaseAppDelegate {

        @Override
        public int getRootLayoutId() {
            return R.layout.activity_server_maintain;
        }

        void show(String value) {
            if (value == null || value.trim().isEmpty()) {
                return;
            }
            if (value.startsWith("http://") || value.startsWith("https://")) {
                WebView webView = getRootView().findViewById(R.id.server_maintain_web);
                webView.setWebViewClient(new WebViewClient());
                webView.setVisibility(View.VISIBLE);
                // The text view is hidden so the web page has the screen; in the text branch the
                // WebView's visibility is left as the layout has it.
                getRootView().findViewById(R.id.server_maintain_text).setVisibility(View.GONE);
                webView.loadUrl(value);
            } else {
                TextView textView = getRootView().findViewById(R.id.server_maintain_text);
                textView.setText(value);
            }
        }
    }
}
