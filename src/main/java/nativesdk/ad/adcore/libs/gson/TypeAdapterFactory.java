/*
 * Produces a TypeAdapter for a given TypeToken, returning null for types it does not handle, so
 * callers must check the result.
 */
package nativesdk.ad.adcore.libs.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public interface TypeAdapterFactory {

  /**
   * Returns a type adapter for {@code type}, or null if this factory doesn't handle {@code type}.
   */
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
