/*
 * Bridge object whose @JavascriptInterface methods page script can call: a jump click, an ad count
 * report and a landing page id. The first two hand their work to the ad view through post, so
 * click handling and listener calls run on the view's message queue instead of the JavaScript
 * bridge thread.
 */
package nativesdk.ad.adcore.modules.webviewad;

import android.webkit.JavascriptInterface;

import nativesdk.ad.adcore.common.utils.L;
import nativesdk.ad.adcore.modules.webviewad.adclick.AdClickHelper;

public class AdJavaScriptInterface {

    private AvazuAdView mAdView;
    private String mPvId;
    private String mReqId;
    private String mLandingPageId;

    public AdJavaScriptInterface(AvazuAdView adView, String requestId, String pvId) {
        this.mAdView = adView;
        this.mReqId = requestId;
        this.mPvId = pvId;
        // Stays an empty string until script calls setLandingPageID.
        this.mLandingPageId = "";
    }

    /**
     * The url is passed unchanged to AdClickHelper, created with the ad view's context.
     */
    @JavascriptInterface
    public void clickOnAndroidForJump(final String url) {
        L.e("clickOnAndroidForJump" + url);
        // call ad click here
        mAdView.post(new Runnable() {

            @Override
            public void run() {
                AdClickHelper.newAdClickHelper(mAdView.getContext()).onAdClick(url);
            }
        });
    }

    /**
     * The state listener is told first, then the view is switched: a count of 0 or below calls
     * onNoAd, while a count such as 3 calls onHasAd.
     */
    @JavascriptInterface
    public void clickOnAndroidForNoAds(final int has_ad_num) {
        L.e("clickOnAndroidForNoAds: " + has_ad_num);

        mAdView.post(new Runnable() {

            @Override
            public void run() {
                AdViewStateListener l = mAdView.getAdViewStateListener();
                if (l != null) {
                    L.d("JavascriptInterface onLoadAdFinish");
                    l.onLoadAdFinish(mAdView, has_ad_num);
                }
                if (has_ad_num <= 0) {
                    mAdView.onNoAd();
                } else {
                    mAdView.onHasAd();
                }
            }
        });
    }

    @JavascriptInterface
    public void setLandingPageID(String landingPageId) {
        L.e("setLandingPageID" + landingPageId);
        this.mLandingPageId = landingPageId;
    }
}
