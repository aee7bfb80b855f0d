/*
 * WebView client for WebActivity. It keeps http and https pages inside the WebView and hands every
 * other URL scheme to the system, showing a toast when loading fails or when no app can open the
 * link.
 */
package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class ExternalLinkWebClient extends WebViewClient {
    final WebActivity activity;

    ExternalLinkWebClient(WebActivity webActivity) {
        super();
        this.activity = webActivity;
    }

    @Override
    public void onReceivedError(WebView webView, int code, String message, String failingUrl) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // false lets the WebView load the page itself.
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
        // true tells the WebView not to load the URL, whether or not another app opened it.
        return true;
    }
}
