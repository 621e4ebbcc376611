/*
 * Shows one web page, whose address comes from the launching Intent's "url" extra, with back,
 * forward and a combined stop/refresh button. The loading flag records whether a load is in
 * progress. The third button stops a load while it runs and reloads otherwise, and onUrlFinished
 * clears the flag when a page completes.
 */
package com.prirora.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.prirora.R;

import org.kymjs.aframe.ui.activity.SimpleBrowserTemplet;

public class NewsActivity extends SimpleBrowserTemplet {
	private String className = getClass().getName();

	private RelativeLayout backLayout;

	private Button goBackButton;
	private Button goForwardButton;
	private Button reloadButton;

	/**
	 * Starts true because initWebVie begins loading the page right away.
	 */
	private boolean loading = true;


	@Override
	public void setRootView() {
		setContentView(R.layout.activity_news);
	}

	/**
	 * Uses the layout's newsWebView instead of the view passed in, and starts loading the url
	 * extra before returning it.
	 */
	@Override
	protected WebView initWebVie(WebView view) {
		String url = getIntent().getStringExtra("url");
		WebView webView = (WebView) findViewById(R.id.newsWebView);
		webView.loadUrl(url);
		return webView;
	}

	@Override
	protected void onUrlFinished(WebView view, String url) {
		super.onUrlFinished(view, url);
		loading = false;
		// Switches the button to its refresh label, because a tap now means reload.
		reloadButton.setText("刷新");
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		backLayout = (RelativeLayout) findViewById(R.id.layoutNewsBack);
		backLayout.setOnClickListener(this);
		goBackButton = (Button) findViewById(R.id.goBackButton);
		goBackButton.setOnClickListener(this);
		goForwardButton = (Button) findViewById(R.id.goForwardButton);
		goForwardButton.setOnClickListener(this);
		reloadButton = (Button) findViewById(R.id.reloadButton);
		reloadButton.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
            case R.id.layoutNewsBack:
                this.finish();
                break;
            case R.id.goBackButton:
                goBack();
                break;
            case R.id.goForwardButton:
                goForward();
                break;
            case R.id.reloadButton:
                toggleReload();
                break;
        }
	}

	/**
	 * Back and forward both check the history first, so a tap with nothing to go back or forward
	 * to does nothing.
	 */
	private void goBack() {
        if(mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    private void goForward() {
        if(mWebView.canGoForward()) {
            mWebView.goForward();
        }
    }

    /**
     * The label always names the next action. While loading it stops the page and shows refresh.
     * Otherwise it reloads, sets loading and shows stop until onUrlFinished or another tap resets
     * it.
     */
    private void toggleReload(){
        if(loading) {
            mWebView.stopLoading();
            loading = false;
            reloadButton.setText("刷新");
        }else {
            mWebView.reload();
            loading = true;
            reloadButton.setText("停止");
        }
    }
}
