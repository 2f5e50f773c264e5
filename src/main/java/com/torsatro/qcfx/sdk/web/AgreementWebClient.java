/*
 * Routes each link a page navigates to by its scheme, using the given activity to start intents
 * for anything that is not http or https.
 */
package com.torsatro.qcfx.sdk.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Description : http(s) 链接在本 WebView 中打开，其他协议交给系统
 */
public class AgreementWebClient extends WebViewClient {

    public final Activity activity;

    public AgreementWebClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
        } else {
            // If no installed app handles the scheme, startActivity throws
            // ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        // Returning true tells the WebView the navigation is handled here, including http links
        // reloaded through loadUrl.
        return true;
    }
}
