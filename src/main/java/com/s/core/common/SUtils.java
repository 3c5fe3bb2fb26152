/*
 * UI helpers: one shows a short toast, the other shows a URL in a JavaScript-enabled WebView
 * inside a full-screen dialog.
 */
package com.s.core.common;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public final class SUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void openWebView(Context context, String url) {
        openWebView(context, url, false);
    }

    public static void openWebView(Context context, String url, boolean needRole) {
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of opening
        // another app. The dialog is shown at once, so call this on the main thread with a Context
        // that can host a dialog.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        dialog.show();
    }
}
