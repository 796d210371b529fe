/*
 * Plain holder that a JSON library fills from the config response: status and message at the top
 * level, with the "data" object mapped onto Config through the SerializedName keys. Nothing is
 * validated, so any key missing from the response leaves its field at the Java default, 0 for ints
 * and null for strings and lists.
 */
package nativesdk.ad.adcore.common.network.data;

import java.util.List;

import nativesdk.ad.adcore.libs.gson.annotations.SerializedName;

public class FetchConfigResult {

    public String status;
    public String message;
    @SerializedName("data")
    public Config config;

    /**
     * Counts and intervals are plain ints with no unit stated here. The is_ flags are ints rather
     * than booleans, so readers compare them against a number.
     */
    public static final class Config {
        @SerializedName("cache_time") public int configCacheTime;// 用于配置拉取接口的缓存
        @SerializedName("ad_cache_time") public int adCacheTime;// 广告缓存的时间
        @SerializedName("browser_popup_interval") public int browserPopupInterval; // 浏览器拉取广告的间隔时间
        @SerializedName("browser_daily_popup_times") public int browserDailyPopupTimes; // 浏览器拉去广告的次数
        @SerializedName("browser_popup_delay") public int browserPopupDelay;
        @SerializedName("browser_is_all_popup") public int browserIsAllPopup;

        @SerializedName("install_daily_popup_times") public int installDailyPopupTimes;// 安装弹出的次数
        @SerializedName("install_daily_interval") public int installDailyPopupInterval;// 安装弹出间隔时间

        @SerializedName("ad_cache_count") public int adCacheCount;// 保留缓存的广告个数
        @SerializedName("is_report_stat_log") public int isReportStatLog;
        @SerializedName("lucky_url") public String luckyUrl;// 抽奖链接
        /**
         * Each list entry is a JSON object with a name key, not a bare string, matching
         * PackageName.
         */
        @SerializedName("popup_package_name")
        public List<PackageName> popupPackageNames; // 弹出相关的包名列表
        @SerializedName("inmobi_daily_popup_times") public int inmobiDailyPopupTimes;// inmobi广告每天展示次数限制
        @SerializedName("inmobi_daily_popup_interval") public int inmobiDailyPopupInterval;// inmobi广告每天展示间隔限制
    }

    public static class PackageName {
        public String name;
    }
}
