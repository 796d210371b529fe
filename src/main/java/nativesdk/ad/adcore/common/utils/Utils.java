/*
 * Reads device, locale and app values for ad requests. It also keeps the user agent and the source
 * ID in one private SharedPreferences file. getUserAgent and getSourceID give "" until
 * saveUserAgentAndSourceID has run.
 */
package nativesdk.ad.adcore.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;
import java.util.function.Function;

/**
 * Device and app values for the ad requests. What can't be read gives "" rather than null.
 */
public class Utils {

    /**
     * Both keys live in this one file, so renaming it loses the values already stored.
     */
    private static final String PREFS_NAME = "nativesdk_ad_adcore";
    private static final String KEY_USER_AGENT = "user_agent";
    private static final String KEY_SOURCE_ID = "source_id";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background but updates the in-memory preferences at once, so a
     * getUserAgent right after it in the same process already sees the new value.
     */
    public static void saveUserAgentAndSourceID(Context context, String sourceId) {
        getPrefs(context).edit()
                .putString(KEY_USER_AGENT, WebSettings.getDefaultUserAgent(context))
                .putString(KEY_SOURCE_ID, sourceId)
                .apply();
    }

    public static String getSourceID(Context context) {
        return getPrefs(context).getString(KEY_SOURCE_ID, "");
    }

    public static String getUserAgent(Context context) {
        return getPrefs(context).getString(KEY_USER_AGENT, "");
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The catch covers a null TelephonyManager, which makes the method reference throw, and a
     * SecurityException when a read needs a permission the app lacks; both give "".
     */
    private static String fromTelephony(Context context, Function<TelephonyManager, String> read) {
        try {
            return orEmpty(read.apply((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return fromTelephony(context, TelephonyManager::getDeviceId);
    }

    public static String getMobileOperator(Context context) {
        return fromTelephony(context, TelephonyManager::getNetworkOperatorName);
    }

    public static String getMsisdn(Context context) {
        return fromTelephony(context, TelephonyManager::getLine1Number);
    }

    public static String getAndroidId(Context context) {
        // Settings.Secure.getString can return null, which becomes "".
        return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getLanguage() {
        // Gives only the language code, such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 + 0.5 =
     * 5.0, so 5 rather than 4.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * getAdvertisingIdInfo blocks, and it throws on the main thread or when Google Play services
     * is missing or unreachable; every such case gives "".
     */
    public static String getGoogleAdvertisingId(Context context) {
        try {
            return orEmpty(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
        } catch (Exception e) {
            return "";
        }
    }
}
