/*
 * Shows a web page in a WebView inside a full-screen activity with a light status bar. initView
 * reads the intent extras URL, title and flag, and loads the page only when both URL and flag are
 * present. loadWeb stores the URL, then configures the WebView through MKWebViewSettings and
 * installs clients: one drives the progress bar, and one closes the activity when the page
 * navigates to a URL containing "webview". The back key steps back through the WebView's history
 * before falling back to the default handling.
 */
package investment.mk.com.mkinvestment.activity.common.protocol;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import investment.mk.com.mkinvestment.MKTool.MKWindowManager;
import investment.mk.com.mkinvestment.R;

/**
 * 跳转H5页面
 */

public class MKWebPage extends Activity {
    private MKWebViewProgressBar webview_progressbar;
    private WebView webView;
    /**
     * Holds the URL most recently passed to loadWeb and stays empty until then.
     */
    private String url = "";
    private LinearLayout btn_back;
    private TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MKWindowManager.fullWindow(MKWebPage.this);
        MKWindowManager.setAndroidNativeLightStatusBar(MKWebPage.this, true);
        setContentView(R.layout.activity_common_web);
        initView();
    }

    private void initView() {
        webview_progressbar = findViewById(R.id.webview_progressbar);
        webView = findViewById(R.id.webview);
        btn_back = findViewById(R.id.btn_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String pageUrl = getIntent().getStringExtra("URL");
        String title = getIntent().getStringExtra("title");
        String flag = getIntent().getStringExtra("flag");
        // A missing title extra falls back to the default Chinese heading.
        toolbar_title.setText(title == null ? "详情" : title);

        // If either extra is missing, no page is loaded and the back button keeps its visibility
        // from the layout.
        if ((pageUrl != null) && (flag != null)) {
            loadWeb(pageUrl);
            // The match is exact and case-sensitive, so any other flag value hides the back
            // button; the back key still works when the button is hidden.
            if(flag.equals("show") ){
                btn_back.setVisibility(View.VISIBLE);
            }else{
                btn_back.setVisibility(View.GONE);
            }
        }

    }

    public void loadWeb(String url) {
        // This must be set before initWebViewSettings runs, because that method loads this.url.
        this.url = url;
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        MKWebViewSettings.initWebSettings(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // 页面请求含 "webview" 的地址时关闭当前页
                if (!TextUtils.isEmpty(url)) {
                    // The check matches "webview" anywhere in the URL, including its query string.
                    // Returning true stops the WebView from loading it; other URLs return false so
                    // the WebView loads them itself.
                    if (url.contains("webview")) {
                        finish();
                        return true;
                    }
                }
                return false;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar appears when any page starts loading and is hidden again in
                // onPageFinished.
                webview_progressbar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webview_progressbar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Passes the WebView's progress, 0 to 100, straight to the custom progress bar.
                webview_progressbar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果按下的是回退键且历史记录里确实还有页面
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // Returning true consumes the key, so the activity stays open; with no history left,
            // the default handling below takes over.
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
