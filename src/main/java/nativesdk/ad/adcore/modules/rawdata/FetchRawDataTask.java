/*
 * Runs one ad fetch as a PoolAsyncTask. The constructor stores the request parameters,
 * onPreExecute reports the start, doInBackground passes the parameters to NetworkUtils.fetchAd,
 * and onPostExecute turns the FetchAdResult into a success or failure callback. The listener is
 * optional; without one the fetch still runs and its result is dropped.
 */
package nativesdk.ad.adcore.modules.rawdata;

import android.content.Context;

import nativesdk.ad.adcore.common.network.NetworkUtils;
import nativesdk.ad.adcore.common.network.data.FetchAdResult;
import nativesdk.ad.adcore.common.utils.L;
import nativesdk.ad.adcore.libs.task.PoolAsyncTask;

public class FetchRawDataTask extends PoolAsyncTask<Void, Void, FetchAdResult> {

    private Context mContext;
    private String sourceId;
    private String excludePackages;
    private  int limitNumber;
    private int creatives;
    private String market;
    private FetchRawDataListener mListener;
    private static final String TAG = FetchRawDataTask.class.getSimpleName();


    /**
     * limit is kept as limitNumber; all values are passed to fetchAd unchanged, and listener may
     * be null.
     */
    public FetchRawDataTask(Context context, String sourceId,
                            String excludePackages, int limit,
                            int creatives, String market, FetchRawDataListener listener) {
        this.mContext = context;
        this.sourceId = sourceId;
        this.excludePackages = excludePackages;
        this.limitNumber = limit;
        this.creatives = creatives;
        this.mListener = listener;
        this.market = market;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onLoadRawDataStart();
        }

    }

    @Override
    protected FetchAdResult doInBackground(Void... arg0) {

        // Blocking network call; whether the result counts as a failure is decided only later, in
        // onPostExecute.
        return NetworkUtils.fetchAd(this.mContext, this.sourceId, this.excludePackages, this.limitNumber, this.creatives,market);
    }

    @Override
    protected void onPostExecute(FetchAdResult fetchAdResult) {
        // FetchAdResult.isFailed decides failure; the listener gets a generic Error with a fixed
        // message, not the underlying cause.
        if (FetchAdResult.isFailed(fetchAdResult)) {
            // fetch failed
            if (mListener != null) {
                L.d(TAG, "load ad failed");
                Error error = new Error("fetch raw data error");
                mListener.onLoadRawDataFail(error);
            }
            return;
        }

        // An exception from reading fetchAdResult.ads.ad, or one thrown inside the listener's
        // success callback, is caught and only logged, so in that case the listener receives
        // neither callback after start.
        try {
            // fetch success, trigger onLoadDataSuccess
            if (mListener != null) {
                mListener.onLoadRawDataSuccess(fetchAdResult.ads.ad);
            }
        }catch (Exception e){
            L.d(TAG,"exception"+e);
        }
    }
}
