/*
 * Lets a serializer turn nested values into JsonElement trees. The one-argument form works only
 * from the object itself. The two-argument form takes an explicit generic Type, which matters
 * because erasure hides type arguments such as a List's element type.
 */
package nativesdk.ad.adcore.libs.gson;

import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public interface JsonSerializationContext {

  /**
   * Invokes default serialization on the specified object.
   * 
   * @param src the object that needs to be serialized.
   * @return a tree of {@link JsonElement}s corresponding to the serialized form of {@code src}.
   */
  public JsonElement serialize(Object src);

  /**
   * Invokes default serialization on the specified object passing the specified type information.
   * 
   * @param src the object that needs to be serialized.
   * @param typeOfSrc the actual genericized type of src object.
   * @return a tree of {@link JsonElement}s corresponding to the serialized form of {@code src}.
   */
  public JsonElement serialize(Object src, Type typeOfSrc);
}
