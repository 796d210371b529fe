/*
 * Supplies an instance for the requested Type; the contract allows handing back one shared
 * instance on every call.
 */
package nativesdk.ad.adcore.libs.gson;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {

  /**
   * Creates a default instance of the class T. Note that there is no
   * requirement that each call of this method should return a new instance of
   * T.
   */
  public T createInstance(Type type);
}
