/*
 * Starts a background raw-data fetch for a source id and, when ads come back, hands the click URL
 * of one randomly chosen ad to AdClickHelper along with the caller's listener. A failed fetch, or
 * a null or empty ad list, is reported through DirectMarketToFail when a listener is given.
 * directToMarket returns as soon as the task is started, so every listener call happens later,
 * from the fetch task's callbacks.
 */
package nativesdk.ad.adcore.modules.directToMarket;

import android.content.Context;

import java.util.List;
import java.util.Random;

import nativesdk.ad.adcore.common.network.data.FetchAdResult;
import nativesdk.ad.adcore.modules.rawdata.FetchRawDataListener;
import nativesdk.ad.adcore.modules.rawdata.FetchRawDataTask;
import nativesdk.ad.adcore.modules.webviewad.adclick.AdClickHelper;

/**
 * Fetches up to 20 ads for the source id and opens the click URL of one of them, picked at random.
 */
public class DirectToMarketManager {
    public static void directToMarket(final Context context,String sourceId, final DirectToMarketListener listener) {
        // Requests at most 20 ads with an empty exclude-packages string, 0 creatives and the
        // "google" market; the start callback is left empty.
        FetchRawDataTask fetchAdTask = new FetchRawDataTask(context,sourceId,"", 20, 0, "google", new FetchRawDataListener() {
            @Override
            public void onLoadRawDataStart() {
            }
            @Override
            public void onLoadRawDataSuccess(List<FetchAdResult.Ad> adList) {
                if(adList == null || adList.isEmpty()){
                    if(listener != null){
                        listener.DirectMarketToFail();
                    }
                    return;
                }
                // The index is drawn from 0 to size-1 with a new Random each time, so with 5 ads
                // any of the five may be picked.
                final String clickUrl = adList.get(new Random().nextInt(adList.size())).clickURL;
                if(clickUrl == null && listener != null){
                    listener.DirectMarketToFail();
                }else{
                    AdClickHelper.newAdClickHelper(context,listener).onAdClick(clickUrl);
                }
            }
            @Override
            public void onLoadRawDataFail(Error error) {
                if(listener != null){
                    listener.DirectMarketToFail();
                }
            }
        });
        fetchAdTask.execute();
    }

    /**
     * Callbacks the caller implements; this class itself only calls DirectMarketToFail, and it
     * also passes the listener to AdClickHelper.
     */
    public interface DirectToMarketListener {
        public void DirectToMarketSuccess();
        public void DirectMarketToFail();
    }


}
