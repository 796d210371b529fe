/*
 * Factory contract whose construct method returns an instance of T.
 */
package nativesdk.ad.adcore.libs.gson.internal;

public interface ObjectConstructor<T> {
    public T construct();
}
