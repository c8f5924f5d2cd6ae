/*
 * Opens MKWebPage with URL, title and flag extras. It checks that the page shows the title, loads
 * the URL with JavaScript on, and toggles the progress bar from the WebViewClient callbacks. It
 * also checks that the page finishes when asked to load a URL ending in webview or when back is
 * pressed. With a null title and the flag hide, the page falls back to a default title and hides
 * the back button.
 */
package investment.mk.com.mkinvestment.activity.common.protocol;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import investment.mk.com.mkinvestment.MKTestBase;
import investment.mk.com.mkinvestment.R;
import investment.mk.com.mkinvestment.factory.MKINApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MKWebPageTest extends MKTestBase {

    private static MKWebPage page(String title, String flag) {
        return open(MKWebPage.class, new Intent().putExtra("URL", MKINApi.NET_H5 + "agreement.html")
                .putExtra("title", title).putExtra("flag", flag));
    }

    @Test
    public void showsTitleProgressAndClosesOnWebviewLinkOrBack() {
        MKWebPage p = page("用户协议", "show");
        assertEquals("用户协议", ((TextView) p.findViewById(R.id.toolbar_title)).getText().toString());
        WebView web = p.findViewById(R.id.webview);
        ShadowWebView sw = shadowOf(web);
        assertEquals(MKINApi.NET_H5 + "agreement.html", sw.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        View bar = p.findViewById(R.id.webview_progressbar);
        WebViewClient client = sw.getWebViewClient();
        // The page callbacks are invoked by hand on the registered client to simulate a load from
        // start to finish.
        client.onPageStarted(web, sw.getLastLoadedUrl(), null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        sw.getWebChromeClient().onProgressChanged(web, 60);
        client.onPageFinished(web, sw.getLastLoadedUrl());
        assertEquals(View.GONE, bar.getVisibility());

        // false lets the WebView load an ordinary page itself; only the webview URL is
        // intercepted, returning true and closing the page.
        assertFalse(client.shouldOverrideUrlLoading(web, MKINApi.NET_H5 + "index-0.html"));
        assertFalse(p.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, MKINApi.NET_H5 + "webview"));
        assertTrue(p.isFinishing());

        // A second instance is needed because the first one has already finished.
        MKWebPage back = page("用户协议", "show");
        assertEquals(View.VISIBLE, back.findViewById(R.id.btn_back).getVisibility());
        back.findViewById(R.id.btn_back).performClick();
        assertTrue(back.isFinishing());

        MKWebPage plain = page(null, "hide");
        assertEquals("详情", ((TextView) plain.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, plain.findViewById(R.id.btn_back).getVisibility());
    }
}
