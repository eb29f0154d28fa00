package com.talnolio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view of each dictionary tab; its links open inside it.
 */
public class ScrollableWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public ScrollableWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
	}
}
