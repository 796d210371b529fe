/*
 * Drives AdSdk end to end against a local AdServer on a free port. The JVM's HTTP proxy properties
 * point every plain-http request at that server, so whatever host Urls puts in a URL, the request
 * lands there. Listeners append their callbacks to the shared events list, and waitFor idles the
 * main looper until the background work has delivered its results. Each test then checks both the
 * callbacks and the decoded query that the server saw last.
 */
package nativesdk.ad.adcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import nativesdk.ad.adcore.common.network.Urls;
import nativesdk.ad.adcore.common.network.data.FetchAdResult;
import nativesdk.ad.adcore.common.utils.Utils;
import nativesdk.ad.adcore.modules.directToMarket.DirectToMarketManager;
import nativesdk.ad.adcore.modules.rawdata.FetchRawDataListener;
import nativesdk.ad.adcore.stubs.AdServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    private Application app;
    private AdServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the OS pick a free port, which port() reads back for the proxy setting.
        server = AdServer.start(0);
        // Through a proxy, HttpURLConnection sends the absolute URL to AdServer, which routes by
        // path, so the host named in the URL never has to be reachable.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Runs before every test, so each one starts from an SDK initialized with source ID src1.
        AdSdk.initialize(app, "src1");
    }

    @After
    public void tearDown() {
        // Clearing the properties keeps later tests in the same JVM from sending requests to a
        // stopped port.
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Idles the main looper until the condition holds, so that AsyncTask's onPostExecute runs. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 10 s, and the assertTrue fails the test once that deadline
        // has passed.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private FetchRawDataListener rawDataListener() {
        return new FetchRawDataListener() {
            public void onLoadRawDataStart() {
                events.add("start");
            }

            // Each ad adds its click URL, so the size of events shows how many ads arrived.
            public void onLoadRawDataSuccess(List<FetchAdResult.Ad> adList) {
                for (FetchAdResult.Ad ad : adList) {
                    events.add(ad.clickURL);
                }
            }

            public void onLoadRawDataFail(Error error) {
                events.add("fail");
            }
        };
    }

    private DirectToMarketManager.DirectToMarketListener marketListener() {
        return new DirectToMarketManager.DirectToMarketListener() {
            public void DirectToMarketSuccess() {
                events.add("success");
            }

            public void DirectMarketToFail() {
                events.add("fail");
            }
        };
    }

    @Test
    public void getAdRawDataReportsTheAdsOfTheRequest() throws Exception {
        // With limit 2 and app2 excluded, AdServer takes app1, skips app2, takes app3 and then
        // stops at two. Market google makes both click URLs market links.
        AdSdk.getAdRawData(app, "src1", "com.example.app2", 2, 0, "google", rawDataListener());
        // start is recorded before any network work, so it is already there when the call returns.
        assertEquals(List.of("start"), events);
        // Three events means start plus the two ads.
        waitFor(() -> events.size() == 3);
        assertEquals(List.of("start", "market://details?id=com.example.app1", "market://details?id=com.example.app3"), events);
        assertEquals("src1", server.lastQuery.get("sourceid"));
        assertEquals("2", server.lastQuery.get("limit"));
        assertEquals("com.example.app2", server.lastQuery.get("exclude"));
        // The user agent read back from preferences must arrive in the query unchanged, which
        // shows that it survived URL encoding and decoding.
        assertFalse(Utils.getUserAgent(app).isEmpty());
        assertEquals(Utils.getUserAgent(app), server.lastQuery.get("useragent"));
    }

    @Test
    public void getAdRawDataFailsWhenNothingListens() throws Exception {
        // With the server stopped the request cannot connect, so only fail follows start.
        server.stop();
        AdSdk.getAdRawData(app, "src1", null, 0, 0, null, rawDataListener());
        waitFor(() -> events.size() == 2);
        assertEquals(List.of("start", "fail"), events);
    }

    @Test
    public void directToMarketOpensAMarketLink() throws Exception {
        AdSdk.directToMarket(app, "src1", marketListener());
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("success"), events);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().startsWith("market://details?id=com.example.app"));
        // directToMarket takes no limit from its caller, yet the request asks for 20.
        assertEquals("20", server.lastQuery.get("limit"));
    }

    @Test
    public void directToMarketFailsWhenTheServerRefuses() throws Exception {
        // An empty source ID makes AdServer reply 400, so the listener hears fail and no activity
        // starts.
        AdSdk.directToMarket(app, "", marketListener());
        waitFor(() -> !events.isEmpty());
        assertEquals(List.of("fail"), events);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void configUrlCarriesSourceIdAndCommonParams() throws Exception {
        // The config URL carries the same device parameters as the ad request. The assertions pin
        // their order: sourceid first, then deviceid, and later pkg, useragent (URL-encoded as
        // UTF-8) and sos next to one another.
        String url = Urls.buildGetConfigURL(app, "src9");
        assertTrue(url, url.startsWith("http://api.c.adhost.example/affiliate/sdkad/getconfig.php?sourceid=src9&deviceid="));
        assertTrue(url, url.contains("&pkg=" + app.getPackageName() + "&useragent=" + URLEncoder.encode(Utils.getUserAgent(app), "UTF-8") + "&sos=android"));
    }
}
