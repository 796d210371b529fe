/*
 * Callbacks FetchRawDataTask reports to: start before the fetch, then either the ad list or an
 * Error.
 */
package nativesdk.ad.adcore.modules.rawdata;

import java.util.List;

import nativesdk.ad.adcore.common.network.data.FetchAdResult;

public interface FetchRawDataListener {
    public void onLoadRawDataStart();
    public void onLoadRawDataSuccess(List<FetchAdResult.Ad> adList);
    public void onLoadRawDataFail(Error error);
}
