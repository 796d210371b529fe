/*
 * Gson maps the response JSON onto these public fields by name, and any level absent from the JSON
 * stays null.
 */
package nativesdk.ad.adcore.common.network.data;

import java.util.List;

/**
 * The ad server's answer to Urls.buildGetAppListURL: {"ads":{"ad":[{"clickURL":...}]}}.
 */
public class FetchAdResult {

    public Ads ads;

    public static class Ads {
        public List<Ad> ad;
    }

    public static class Ad {
        public String clickURL;
    }

    /**
     * True for a null result or one without ads.
     */
    public static boolean isFailed(FetchAdResult result) {
        // Each check guards the dereference after it, so their order cannot change; an empty list
        // also counts as failed.
        return result == null || result.ads == null || result.ads.ad == null || result.ads.ad.isEmpty();
    }
}
