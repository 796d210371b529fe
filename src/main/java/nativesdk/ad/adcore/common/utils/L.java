/*
 * Logging facade in which every method has an empty body, so each call throws its message away.
 * Callers still build their arguments before calling, such as the full URL string in Urls.
 */
package nativesdk.ad.adcore.common.utils;

/**
 *
 * Logger抽象，日志输出已关闭
 *
 */
public class L {

    private static final String DEFAULT_TAG = "native_ad";

    /**
     * Error消息,默认的tag
     */
    public static void e(Object message) {
    }

    /**
     * Error消息，自定义tag
     */
    public static void e(String tag, Object message) {
    }

    /**
     * Information消息,默认的tag
     */
    public static void i(Object message) {
    }

    /**
     * Information消息,自定义tag
     */
    public static void i(String tag, Object message) {
    }

    /**
     * Debug消息，默认的tag
     */
    public static void d(Object message) {
    }

    /**
     * Debug消息，自定义的tag
     */
    public static void d(String tag, Object message) {
    }

}
