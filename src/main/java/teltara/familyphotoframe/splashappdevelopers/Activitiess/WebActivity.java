package teltara.familyphotoframe.splashappdevelopers.Activitiess;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import teltara.familyphotoframe.R;

/**
 * A page in a WebView: http and https links stay in it, other schemes go to other apps.
 */
public class WebActivity extends AppCompatActivity {

    /**
     * The page to load, set by the screen that opens this one.
     */
    static String url;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new ExternalLinkWebClient(this));
        webView.loadUrl(url);
    }
}
