/*
 * Ties WebView page events to the ad view: a page start notifies the state listener and shows
 * loading, a page finish dismisses it, load errors go to the listener or an alert, and each
 * non-null URL navigation is treated as an ad click. The ad view is required and checked at
 * construction, while the request and pv ids are only stored.
 */
package nativesdk.ad.adcore.modules.webviewad;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import nativesdk.ad.adcore.common.utils.L;
import nativesdk.ad.adcore.modules.webviewad.adclick.AdClickHelper;

public class AdWebviewClient extends WebViewClient {

    private AvazuAdView mAdView;
    private String mPvId;
    private String mReqId;

    public AdWebviewClient(AvazuAdView adView, String requestId, String pvId) {
        if (adView == null) {
            throw new IllegalArgumentException("adView could not be null");
        }
        this.mAdView = adView;
        this.mReqId = requestId;
        this.mPvId = pvId;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mAdView.dismissLoading();
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        AdViewStateListener l = mAdView.getAdViewStateListener();
        if (l != null) {
            l.onLoadAdStart(mAdView);
        }

        mAdView.showLoading();
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        // The alert is shown when there is no listener or the listener returns false; returning
        // true leaves the message to the listener alone.
        AdViewStateListener l = mAdView.getAdViewStateListener();
        if (l != null) {
            if (!l.onLoadAdError(mAdView, description)) {
                mAdView.showAlert(description);
            }
        } else {
            mAdView.showAlert(description);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false for a null url leaves loading to the WebView itself.
        if (url == null) {
            return false;
        }
        L.i("webview url: " + url);
        // The view is told of the click before AdClickHelper receives the url.
        mAdView.onAdClick();
        // call ad click here
        AdClickHelper.newAdClickHelper(mAdView.getContext()).onAdClick(url);
        // Returning true stops the WebView from loading the url, so the ad page stays shown while
        // AdClickHelper handles it.
        return true;
    }
}
