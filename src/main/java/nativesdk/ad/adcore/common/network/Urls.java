/*
 * Builds request URLs by string concatenation: the app-list and config endpoints on HOST, and
 * webview ad pages whose path depends on the AdViewSettings show type. Every builder ends with
 * getCommonParams, whose parameters all start with "&", so each base must already end in "?"
 * followed by a first parameter. Values are appended as they are, except where URLEncoder is
 * applied.
 */
package nativesdk.ad.adcore.common.network;

import android.content.Context;

import java.net.URLEncoder;

import nativesdk.ad.adcore.app.Constants;
import nativesdk.ad.adcore.common.utils.L;
import nativesdk.ad.adcore.common.utils.Utils;
import nativesdk.ad.adcore.modules.webviewad.AdViewSettings;

public class Urls {

    private static final String HOST = "http://api.c.adhost.example";
    private static final String WEBVIEW_HOST = "http://webview.c.adhost.example/webview";
    private static final String AVAZU_RECT_WALL_URL =
            WEBVIEW_HOST + "/appwallads?";
    private static final String AVAZU_RECT_SINGLE_URL =
            WEBVIEW_HOST + "/rectangleads?";
    private static final String AVAZU_BANNER_SINGLE_URL =
            WEBVIEW_HOST + "/bannerads?";
    private static final String AVAZU_BANNER_WALL_URL =
            WEBVIEW_HOST + "/bannerlistads?";
    private static final String AVAZU_BANNER_TRANSPARENT_URL =
            WEBVIEW_HOST + "/banneradsother?";
    /**
     * GET_APP_LIST and GET_CONFIG are public and not final, so any code may reassign them and
     * change every URL built after that.
     */
    public static String GET_APP_LIST = "/c2s?";
    public static String GET_CONFIG = "/affiliate/sdkad/getconfig.php?";

    public static String buildGetAppListURL(Context context, String sourceId, String excludePackages, int limitNumber, int creatives, String market) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(HOST)
                .append(GET_APP_LIST)
                .append(String.format("sourceid=%s", sourceId));

        // A zero or negative limit leaves the parameter out entirely.
        if (limitNumber > 0) {
            stringBuilder.append("&limit=").append(limitNumber);
        }

        // excludePackages is not encoded, so commas in a list like the documented example go into
        // the query unchanged.
        if (excludePackages != null && !excludePackages.isEmpty()) {
            stringBuilder.append("&exclude=").append(excludePackages);
        }

        // Only exactly 1 adds the parameter, so a value such as 2 sends nothing at all.
        if (creatives == 1) {
            stringBuilder.append("&creatives=").append(creatives);
        }

        // Any other market, including null, is silently dropped; calling equals on the literal
        // keeps a null market from throwing.
        if ("ddl".equals(market) || "google".equals(market) || "optin".equals(market)) {
            stringBuilder.append("&market=").append(market);
        }

        stringBuilder.append(getCommonParams(context));

        // With the debug flag on, a fixed client IP parameter is added after the common
        // parameters.
        if (Constants.SUBSCRIPTION_AD_DEBUG) {
            stringBuilder.append("&clientip=203.0.113.2");
        }

        return stringBuilder.toString();
    }

    public static String buildGetConfigURL(Context context, String sourceId) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(HOST)
                .append(GET_CONFIG)
                .append("sourceid=").append(sourceId)
                .append(getCommonParams(context));

        return stringBuilder.toString();
    }

    /**
     * 构建Webview请求需要的URL
     */
    public static String buildWebviewAdUrl(Context context, AdViewSettings settings, String sourceId) {
        StringBuilder builder = new StringBuilder();
        // Each show type selects its own base path; the query that follows is the same for every
        // type.
        switch (settings.getShowType()) {
            case AdViewSettings.TYPE_RECT_WALL:
                builder.append(AVAZU_RECT_WALL_URL);
                break;
            case AdViewSettings.TYPE_RECT_SINGLE:
                builder.append(AVAZU_RECT_SINGLE_URL);
                break;

            case AdViewSettings.TYPE_BANNER_WALL:
                builder.append(AVAZU_BANNER_WALL_URL);
                break;
            case AdViewSettings.TYPE_BANNER_SINGLE:
                builder.append(AVAZU_BANNER_SINGLE_URL);
                break;
            case AdViewSettings.TYPE_BANNER_TRANSPARENT:
                builder.append(AVAZU_BANNER_TRANSPARENT_URL);
                break;
            default:
                break;
        }
        // Colours are URL-encoded with the platform default charset, and a null colour becomes an
        // empty value, so "#FFFFFF" is sent as "%23FFFFFF". Boolean options are sent as "1" or
        // "0", and appcount is sent as a plain number.
        builder.append("sourceid=")
                .append(sourceId)
                .append("&bbc=")/* BlockBackColor */
                .append(settings.getBlockBackColor() == null ? "" : URLEncoder.encode(settings.getBlockBackColor()))
                .append("&atc=")/* AppTitleColor */
                .append(settings.getAppTitleColor() == null ? "" : URLEncoder.encode(settings.getAppTitleColor()))
                .append("&bbc1=")/* ButtonBackColor */
                .append(settings.getButtonBackColor() == null ? "" : URLEncoder.encode(settings.getButtonBackColor()))
                .append("&btc=")/* ButtonTextColor */
                .append(settings.getButtonTextColor() == null ? "" : URLEncoder.encode(settings.getButtonTextColor()))
                .append("&icon=")/* AppIcon */
                .append(settings.isNeedIcon() ? "1" : "0")
                .append("&title=")/* AppTitle */
                .append(settings.isNeedTitle() ? "1" : "0")
                .append("&rating=")/* AppRating */
                .append(settings.isNeedRating() ? "1" : "0")
                .append("&cat=")/* AppCategory */
                .append(settings.isNeedCat() ? "1" : "0")
                .append("&size=")/* AppSize */
                .append(settings.isNeedSize() ? "1" : "0")
                .append("&btn=")/* AppButton */
                .append(settings.isNeedBtn() ? "1" : "0")
                .append("&installs=")/* AppInstallCount */
                .append(settings.isNeedInstalls() ? "1" : "0")
                .append("&reviewnum=")/* AppReviewCount */
                .append(settings.isNeedReviewNum() ? "1" : "0")
                .append("&wbc=")/* MainBackColor */
                .append(settings.getMainBackColor() == null ? "" : URLEncoder.encode(settings.getMainBackColor()))
                .append("&appcount=")/* AdAppCount */
                .append(settings.getAppCount())
                .append(getCommonParams(context));
        String ret = builder.toString();
        // Because L.d does nothing, this log line has no effect, though the URL string is still
        // built.
        L.d("ret",ret);
        return ret;
    }

    /**
     * The placeholders are filled in order. Only user agent, operator and msisdn are encoded, and
     * those three must be non-null because URLEncoder.encode throws on null. Device id, language,
     * android id and advertising id go in raw, so characters such as "&" or spaces in them would
     * break the query. reqId is the current time in milliseconds, so two calls within the same
     * millisecond send the same value.
     */
    public static String getCommonParams(Context context) {
        final String param = "&deviceid=%s" +
                             "&sdkversion=%s" +
                             "&pkg=%s" +
                             "&useragent=%s" +
                             "&sos=android" +
                             "&language=%s" +
                             "&operator=%s" +
                             "&ms=%s" +
                             "&reqId=%s" +
                             "&androidid=%s" +
                             "&gpid=%s";
        return String.format(param, Utils.getDeviceId(context),
                "1.3.3",
                context.getPackageName(),
                URLEncoder.encode(Utils.getUserAgent(context)),
                Utils.getLanguage(),
                URLEncoder.encode(Utils.getMobileOperator(context)),
                URLEncoder.encode(Utils.getMsisdn(context)),
                System.currentTimeMillis(),
                Utils.getAndroidId(context),
                Utils.getGoogleAdvertisingId(context));
    }
}
