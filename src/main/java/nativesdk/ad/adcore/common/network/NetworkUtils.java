/*
 * Fetches the ad list over HTTP. It builds the request URL with Urls, opens a plain GET connection
 * and uses Gson to turn a 200 response body, read as UTF-8 JSON, into a FetchAdResult. Every
 * failure inside the try ends as null, and a null result is one that FetchAdResult.isFailed treats
 * as failed.
 */
package nativesdk.ad.adcore.common.network;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import nativesdk.ad.adcore.common.network.data.FetchAdResult;
import nativesdk.ad.adcore.common.utils.L;

public class NetworkUtils {

    private static final String TAG = NetworkUtils.class.getSimpleName();

    /**
     * GETs the ad list; null when the request fails, the answer is not 200 or the body does not
     * parse.
     */
    public static FetchAdResult fetchAd(Context context, String sourceId, String excludePackages, int limitNumber, int creatives, String market) {
        // This GET sends no body, so every parameter has to travel in the URL built here; this
        // call is outside the try.
        String url = Urls.buildGetAppListURL(context, sourceId, excludePackages, limitNumber, creatives, market);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // A non-200 status returns null without reading the body, and the finally block still
            // disconnects.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // Try-with-resources closes the reader and its stream before disconnect runs in
            // finally.
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, FetchAdResult.class);
            }
        } catch (Exception e) {
            L.e(TAG, "fetchAd failed: " + e);
            return null;
        } finally {
            // The connection is still null when new URL or openConnection threw, hence the check.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
