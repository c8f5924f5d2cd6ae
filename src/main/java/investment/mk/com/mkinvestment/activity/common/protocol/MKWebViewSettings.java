/*
 * Applies one fixed set of WebView settings: scripts and DOM storage on, pages fitted to the view
 * width, zoom off, UTF-8 default text and the default cache rules.
 */
package investment.mk.com.mkinvestment.activity.common.protocol;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 通用设置
 */
public class MKWebViewSettings {

    public static void initWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
