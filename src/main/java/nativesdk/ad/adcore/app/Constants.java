/*
 * Holds one compile-time flag that other code can branch on.
 */
package nativesdk.ad.adcore.app;

public class Constants {

    /**
     * Debug switch; a release build has it false.
     */
    public static final boolean SUBSCRIPTION_AD_DEBUG = false;
}
