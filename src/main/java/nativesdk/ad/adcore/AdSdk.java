/*
 * Public entry point for the ad SDK. initialize stores the user agent and source id through Utils.
 * getAdRawData runs a FetchRawDataTask and passes its callbacks on through a wrapping listener,
 * and directToMarket hands off to DirectToMarketManager. The wrapper lets callers pass a null
 * listener, and on success it never delivers a null list.
 */
package nativesdk.ad.adcore;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nativesdk.ad.adcore.common.network.data.FetchAdResult;
import nativesdk.ad.adcore.common.utils.L;
import nativesdk.ad.adcore.common.utils.Utils;
import nativesdk.ad.adcore.modules.directToMarket.DirectToMarketManager;
import nativesdk.ad.adcore.modules.rawdata.FetchRawDataListener;
import nativesdk.ad.adcore.modules.rawdata.FetchRawDataTask;

/**
 * 
 * 获取Native广告的入口类
 * 
 */
public class AdSdk {

	private static final String TAG = AdSdk.class.getSimpleName();

	/**
	 * Saves the user agent and the source id; should be invoked as early as possible.
	 * 
	 */
	public static void initialize(Context context, String sourceId) {
		Utils.saveUserAgentAndSourceID(context, sourceId);
	}

	/**
	 * 获取广告的原始数据
	 * 
	 * @param context
	 * @param sourceId
	 *            sourceId,分配的id
	 * @param excludePackages
	 *            Do not respond to the advertisement in the package.For example:
	 *            excludePackages=com.google.android.gm,com.google.android.gms.
	 * @param limitNumber
	 *            Returns the number of ad queries
	 * @param creatives
	 *            Returns thumbnail required when creatives should be use,
	 *            creatives = 1 means use
	 * @param market
	 *            Return js protocol types, sent when 'market' is google
	 *            (google play protocol), ddl (direct download protocol) or optin
	 */
	public static void getAdRawData(Context context, String sourceId, String excludePackages, int limitNumber, int creatives, String market,
			FetchRawDataListener listener) {
		// The anonymous listener checks the caller's listener for null in every callback, so
		// passing null still runs the fetch but drops its results.
		FetchRawDataTask fetchAdTask = new FetchRawDataTask(context, sourceId, excludePackages, limitNumber, creatives, market,
				new FetchRawDataListener() {

					@Override
					public void onLoadRawDataStart() {
						if (listener != null) {
							listener.onLoadRawDataStart();
						}
					}

					@Override
					public void onLoadRawDataSuccess(List<FetchAdResult.Ad> data) {
						// The empty list is only a default, so a null result reaches the caller as
						// an empty list. A non-null list from the task is passed through as the
						// same object.
						List<FetchAdResult.Ad> rawDataList = new ArrayList<FetchAdResult.Ad>();
						if (data != null) {
							rawDataList = data;
						}

						if (listener != null) {
							listener.onLoadRawDataSuccess(rawDataList);
						}
					}

					@Override
					public void onLoadRawDataFail(Error error) {
						if (listener != null)
							listener.onLoadRawDataFail(error);
					}
				});
		// The request starts only here; which thread the callbacks arrive on depends on
		// FetchRawDataTask.
		fetchAdTask.execute();
	}

	

	public static void directToMarket(Context context, String sourceId,DirectToMarketManager.DirectToMarketListener l) {
		// L.d has an empty body, so this call prints nothing.
		L.d("directToMarket");
		DirectToMarketManager.directToMarket(context, sourceId,l);
	}

}
