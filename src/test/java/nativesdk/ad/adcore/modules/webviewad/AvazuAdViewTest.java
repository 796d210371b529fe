/*
 * Exercises AvazuAdView against Robolectric's shadow WebView. Each test builds the view the way an
 * app would and then calls, by hand, the WebViewClient and JavaScript interface that the view
 * installed, in place of real page events. Both the overridden hooks and the state listener append
 * to events. The tests check the order of those calls along with the loaded URL, layout sizes,
 * started intents and alert dialogs.
 */
package nativesdk.ad.adcore.modules.webviewad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import nativesdk.ad.adcore.AdSdk;

@RunWith(RobolectricTestRunner.class)
public class AvazuAdViewTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * The value onLoadAdError returns; tests flip it to choose whether the view shows its own
     * alert.
     */
    private boolean handleErrors;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // src4 is the source ID the wall URL is expected to carry unless setSourceId replaces it.
        AdSdk.initialize(activity, "src4");
    }

    /** An ad view as an app makes it, recording its hooks and its listener's calls. */
    private AvazuAdView newAdView(AdViewSettings settings) {
        // onHasAd, onNoAd and onAdClick are hooks the view calls on itself, so the anonymous
        // subclass records them next to the listener's calls.
        AvazuAdView view = new AvazuAdView(activity, settings) {
            public void onHasAd() {
                events.add("hasAd");
            }

            public void onNoAd() {
                events.add("noAd");
            }

            public void onAdClick() {
                events.add("adClick");
            }
        };
        view.setAdViewStateListener(new AdViewStateListener() {
            public void onLoadAdStart(AvazuAdView adview) {
                events.add("start");
            }

            public void onLoadAdFinish(AvazuAdView adview, int has_ad_num) {
                events.add("finish " + has_ad_num);
            }

            public boolean onLoadAdError(AvazuAdView adview, String msg) {
                events.add("error " + msg);
                return handleErrors;
            }
        });
        activity.setContentView(view);
        // Loading here means each test starts after the first loadUrl, which getLastLoadedUrl then
        // returns.
        view.loadWebviewAd();
        return view;
    }

    private static ShadowWebView web(AvazuAdView view) {
        // getContent gives the inner WebView, whose shadow records loads, the client and the
        // registered JavaScript interfaces.
        return shadowOf(view.getContent());
    }

    @Test
    public void wallLoadsItsUrlWithSettingsAndSourceId() {
        AdViewSettings settings = new AdViewSettings(320, 480, AdViewSettings.TYPE_RECT_WALL, true);
        settings.setBlockBackColor("#FF0000");
        settings.setNeedIcon(true);
        settings.setAppCount(4);
        String url = web(newAdView(settings)).getLastLoadedUrl();
        // The query order is fixed. bbc carries the block back color with # encoded as %23, and a
        // parameter left unset, such as atc here, is still sent with an empty value.
        assertTrue(url, url.startsWith("http://webview.c.adhost.example/webview/appwallads?sourceid=src4&bbc=%23FF0000&atc=&"));
        // Need flags go out as 1 or 0: icon was set to true and title left false.
        assertTrue(url, url.contains("&icon=1&title=0&"));
        // appcount follows the flags and is followed by deviceid.
        assertTrue(url, url.contains("&appcount=4&deviceid="));
    }

    @Test
    public void setSourceIdTakesTheUrlsSourceId() {
        AvazuAdView view = newAdView(new AdViewSettings(320, 480, AdViewSettings.TYPE_RECT_WALL, false));
        // The second load must carry the new ID in place of src4 from initialize.
        view.setSourceId("src5");
        view.loadWebviewAd();
        assertTrue(web(view).getLastLoadedUrl(), web(view).getLastLoadedUrl().contains("appwallads?sourceid=src5&"));
    }

    @Test
    public void bannerFitsTheRequestedSizeAndZoomsTheFinishedPage() {
        AvazuAdView view = newAdView(new AdViewSettings(180, 100, AdViewSettings.TYPE_BANNER_SINGLE, false));
        float density = activity.getResources().getDisplayMetrics().density;
        // the 360x100 banner page, halved to fit 180 dips across
        assertEquals((int) (180 * density + 0.5f), view.getContent().getLayoutParams().width);
        // Height scales by the same factor, 100 * 180 / 360 = 50 dips, and is then turned into
        // pixels with the same +0.5 rounding as dp2px.
        assertEquals((int) (50 * density + 0.5f), view.getContent().getLayoutParams().height);
        assertTrue(web(view).getLastLoadedUrl().contains("/bannerads?"));
        // Only when the page finishes does the view inject the zoom script, with the same 0.5
        // factor as the sizing.
        web(view).getWebViewClient().onPageFinished(view.getContent(), "http://page");
        assertEquals("javascript:document.body.style.zoom = 0.5;", web(view).getLastLoadedUrl());
    }

    @Test
    public void pageStartShowsLoadingAndFinishHidesIt() {
        AvazuAdView view = newAdView(new AdViewSettings(320, 480, AdViewSettings.TYPE_BANNER_WALL, true));
        WebViewClient client = web(view).getWebViewClient();
        // Child 1 of the view is taken to be the loading indicator, so changing the child order
        // breaks this test.
        View loading = view.getChildAt(1);
        // One page start both fires onLoadAdStart and shows loading, since the settings asked for
        // loading to be shown.
        client.onPageStarted(view.getContent(), "http://page", null);
        assertEquals(List.of("start"), events);
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageFinished(view.getContent(), "http://page");
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void pageErrorShowsTheAlertOnlyWhenTheListenerLeavesIt() {
        AvazuAdView view = newAdView(new AdViewSettings(320, 480, AdViewSettings.TYPE_RECT_WALL, false));
        WebView content = view.getContent();
        // true tells the view that the listener handled the error, so no alert appears.
        handleErrors = true;
        web(view).getWebViewClient().onReceivedError(content, -2, "offline", "http://page");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // false leaves the error to the view, which then shows an alert dialog.
        handleErrors = false;
        web(view).getWebViewClient().onReceivedError(content, -2, "offline", "http://page");
        // The listener hears both errors whatever it answers.
        assertEquals(List.of("error offline", "error offline"), events);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void followedLinkBecomesAnAdClick() {
        AvazuAdView view = newAdView(new AdViewSettings(320, 480, AdViewSettings.TYPE_RECT_WALL, false));
        // Returning true keeps the WebView from loading the link itself; the view fires onAdClick
        // and hands the link to an ACTION_VIEW intent.
        assertTrue(web(view).getWebViewClient().shouldOverrideUrlLoading(view.getContent(), "market://details?id=com.example.app1"));
        assertEquals(List.of("adClick"), events);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.app1", intent.getDataString());
    }

    @Test
    public void pageScriptReportsTheAdCountThenTheViewState() {
        AvazuAdView view = newAdView(new AdViewSettings(320, 480, AdViewSettings.TYPE_RECT_WALL, false));
        // The view must register its AdJavaScriptInterface under the name AvazuAdSdkJs for this
        // lookup to find it.
        AdJavaScriptInterface js = (AdJavaScriptInterface) web(view).getJavascriptInterface("AvazuAdSdkJs");
        // In a real WebView these calls arrive off the main thread. The view posts its callbacks
        // to the main looper, so nothing is recorded until the idle below.
        js.clickOnAndroidForNoAds(0);
        js.clickOnAndroidForNoAds(3);
        shadowOf(Looper.getMainLooper()).idle();
        // A count of 0 gives finish 0 and then noAd; a positive count gives finish with that count
        // and then hasAd. finish always comes first.
        assertEquals(List.of("finish 0", "noAd", "finish 3", "hasAd"), events);
    }

    @Test
    public void pageScriptJumpOpensTheMarket() {
        AvazuAdView view = newAdView(new AdViewSettings(320, 480, AdViewSettings.TYPE_RECT_WALL, false));
        AdJavaScriptInterface js = (AdJavaScriptInterface) web(view).getJavascriptInterface("AvazuAdSdkJs");
        js.clickOnAndroidForJump("market://details?id=com.example.app2");
        // The jump is posted to the main thread as well, so the market intent starts only after
        // the idle.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.app2", intent.getDataString());
    }
}
