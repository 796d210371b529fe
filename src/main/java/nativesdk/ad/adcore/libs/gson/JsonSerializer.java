/*
 * Per-type hook that returns the JSON tree for a T. typeOfSrc carries the full generic type, and
 * the context serializes nested values.
 */
package nativesdk.ad.adcore.libs.gson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {
  /**
   * Gson invokes this call-back method during serialization when it encounters a field of the
   * specified type. It returns the Json form of an object.
   * 
   * @param src the object that need to be converted to Json.
   * @param typeOfSrc the actual type (fully genericized version) of the source object.
   * @return a JsonElement corresponding to the specified object.
   */
  public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
