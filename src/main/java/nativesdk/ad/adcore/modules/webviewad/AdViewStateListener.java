package nativesdk.ad.adcore.modules.webviewad;

/**
 * Load callbacks for the ad view: start and error come from AdWebviewClient, and finish comes from
 * page script through AdJavaScriptInterface.
 */
public interface AdViewStateListener {

    /**
     * When load ad data start, this event will be trigger.
     */
    public void onLoadAdStart(AvazuAdView adview);

    /**
     * Whether load ad success, this event will be trigger.
     * 
     * @param has_ad_num
     *            when no ad, it will be 0 or less, otherwise this item num.
     */
    public void onLoadAdFinish(AvazuAdView adview, int has_ad_num);

    /**
     * Whether load ad error
     * 
     * @return
     *         if you want to customize display the error message, you could
     *         return true and deal the error message by yourself, and it will
     *         not show the default alert.
     */
    public boolean onLoadAdError(AvazuAdView adview, String msg);
}
