/*
 * Shows a web page whose title and URL come from the launching intent, with back and forward
 * controls and one button that toggles between reloading and stopping. The loading flag tracks
 * whether a load is in progress. It starts true, is cleared when the template reports a finished
 * URL, and is flipped by toggleRefresh, which also changes the button label to match.
 */
package com.prirora.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirora.R;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.SimpleBrowserTemplet;

public class BannerActivity extends SimpleBrowserTemplet {

    private RelativeLayout backLayout;

    private Button goBackButton;

    private Button goForwardButton;

    private Button refreshButton;

    @BindView(id = R.id.title)
    private TextView titleView;

    private String className = this.getClass().getName();

    /**
     * Starts true because initWebVie starts a load right away.
     */
    private boolean loading = true;

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_banner);
    }

    /**
     * Ignores the WebView passed in. It returns the layout's own webview after starting to load
     * the intent's URL; the injected title view is already usable here.
     */
    @Override
    protected WebView initWebVie(WebView webView) {
        Intent intent = this.getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        titleView.setText(title);
        WebView browser = (WebView) this.findViewById(R.id.webview);
        browser.loadUrl(url);
        return browser;
    }

    @Override
    protected void onUrlFinished(WebView view, String url) {
        // Clears the flag so the next press of the toggle reloads instead of stopping.
        super.onUrlFinished(view, url);
        loading = false;
        refreshButton.setText("\u5237\u65b0");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        backLayout = (RelativeLayout) this.findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        goBackButton = (Button) this.findViewById(R.id.go_back);
        goBackButton.setOnClickListener(this);

        goForwardButton = (Button) this.findViewById(R.id.go_forward);
        goForwardButton.setOnClickListener(this);

        refreshButton = (Button) this.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.go_back:
                goBack();
                break;
            case R.id.go_forward:
                goForward();
                break;
            case R.id.refresh:
                toggleRefresh();
                break;
        }
    }

    /**
     * Does nothing when there is no history to go back to.
     */
    private void goBack() {
        if (mWebView.canGoBack())
            mWebView.goBack();
    }

    /**
     * Does nothing when there is no forward history.
     */
    private void goForward() {
        if (mWebView.canGoForward())
            mWebView.goForward();
    }

    /**
     * While a page is loading, a tap stops it, clears loading and restores the label that
     * onUrlFinished sets. The next tap reloads, sets loading and shows the other label until
     * onUrlFinished runs again.
     */
    private void toggleRefresh() {
        if (this.loading) {
            mWebView.stopLoading();
            this.loading = false;
            refreshButton.setText("\u5237\u65b0");
        } else {
            mWebView.reload();
            this.loading = true;
            refreshButton.setText("\u505c\u6b62");
        }
    }
}
