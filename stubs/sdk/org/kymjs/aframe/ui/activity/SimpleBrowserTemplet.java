// Stand-in for the KJFrame (org.kymjs.aframe) browser screen template: holds the WebView and reports finished pages.
package org.kymjs.aframe.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class SimpleBrowserTemplet extends BaseActivity {
    protected WebView mWebView;

    /** Sets up the screen's WebView and returns it. */
    protected abstract WebView initWebVie(WebView view);

    /** Called when a page has finished loading. */
    protected void onUrlFinished(WebView view, String url) {
    }

    @Override
    protected void initData() {
        super.initData();
        mWebView = initWebVie(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onUrlFinished(view, url);
            }
        });
    }
}
