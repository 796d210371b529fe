/*
 * Per-type hook that builds a T from a JsonElement. The JsonDeserializationContext passed in
 * handles nested values, and throwing JsonParseException signals that the JSON does not fit T.
 */
package nativesdk.ad.adcore.libs.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {

  /**
   * Gson invokes this call-back method during deserialization when it encounters a field of the
   * specified type.
   * 
   * @param json the Json data being deserialized
   * @param typeOfT The type being deserialized
   * @param context The related context
   * @return an object of type T from the Json.
   * @throws JsonParseException if the Json data is not in the format the type T expects
   */
  public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException;

}
