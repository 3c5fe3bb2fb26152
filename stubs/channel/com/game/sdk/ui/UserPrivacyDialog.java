// Stand-in: the channel SDK's privacy dialog, a title, the agreement page and a continue button.
package com.game.sdk.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class UserPrivacyDialog extends AlertDialog {
    public UserPrivacyDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setWebLoadUrl(String url) {
        WebView webView = new WebView(getContext());
        webView.loadUrl(url);
        setView(webView);
    }

    public void setUserContinueListener(View.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, "同意并继续", (dialog, which) -> listener.onClick(getButton(BUTTON_POSITIVE)));
    }
}
