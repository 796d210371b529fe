/*
 * Lets a deserializer turn a nested JsonElement into an object. Passing the full generic Type,
 * such as a List with its element type, keeps the type arguments.
 */
package nativesdk.ad.adcore.libs.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public interface JsonDeserializationContext {

  /**
   * Invokes deserialization on the specified object.
   * 
   * @param json the object to deserialize
   * @param typeOfT the actual type (fully genericized version) of the object.
   */
  public <T> T deserialize(JsonElement json, Type typeOfT)
          throws JsonParseException;
}
