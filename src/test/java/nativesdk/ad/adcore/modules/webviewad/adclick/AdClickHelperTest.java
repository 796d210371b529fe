/*
 * Checks how AdClickHelper follows an ad click. onAdClick shows a toast and loads the click URL in
 * a private WebView. That WebView follows web links itself until a Play Store link appears, which
 * then goes out as an ACTION_VIEW intent while the DirectToMarketListener hears success. Load
 * errors report fail, and a download started by a page goes to DownloadManager. setUp reaches the
 * private field mAdClickWebView by reflection, so renaming that field breaks every test here.
 */
package nativesdk.ad.adcore.modules.webviewad.adclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import nativesdk.ad.adcore.modules.directToMarket.DirectToMarketManager;

@RunWith(RobolectricTestRunner.class)
public class AdClickHelperTest {

    private Application app;
    private final List<String> events = new ArrayList<>();
    private AdClickHelper helper;
    private WebView hidden;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The listener receives the final outcome of the click chain, success or fail.
        helper = AdClickHelper.newAdClickHelper(app, new DirectToMarketManager.DirectToMarketListener() {
            public void DirectToMarketSuccess() {
                events.add("success");
            }

            public void DirectMarketToFail() {
                events.add("fail");
            }
        });
        // Every test begins with this click already under way in the hidden WebView.
        helper.onAdClick("http://ads.example/click?pkg=com.example.app1");
        Field field = AdClickHelper.class.getDeclaredField("mAdClickWebView");
        field.setAccessible(true);
        hidden = (WebView) field.get(helper);
    }

    @Test
    public void webLinkIsFollowedInTheHiddenWebViewUntilPlay() {
        assertEquals("Start jumping to App Market...", ShadowToast.getTextOfLatestToast());
        ShadowWebView web = shadowOf(hidden);
        assertEquals("http://ads.example/click?pkg=com.example.app1", web.getLastLoadedUrl());
        // A web link that is not a store link is loaded in the same WebView and returns true, so
        // no activity starts yet.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(hidden, "http://ads.example/next"));
        assertEquals("http://ads.example/next", web.getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());
        web.getWebViewClient().shouldOverrideUrlLoading(hidden, "https://play.google.com/store/apps/details?id=com.example.app1");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app1", intent.getDataString());
        assertEquals(List.of("success"), events);
    }

    @Test
    public void loadErrorReportsFailure() {
        // A load error reports fail to the listener.
        shadowOf(hidden).getWebViewClient().onReceivedError(hidden, -2, "offline", "http://ads.example/click");
        assertEquals(List.of("fail"), events);
    }

    @Test
    public void downloadGoesToDownloadManager() {
        // A download from the page must become exactly one DownloadManager request for the same
        // URL.
        shadowOf(hidden).getDownloadListener().onDownloadStart("http://ads.example/app.apk", "ua", "", "application/vnd.android.package-archive", 10);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("http://ads.example/app.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
