package nativesdk.ad.adcore.libs.gson;

import com.google.gson.FieldAttributes;

/**
 * Decides which classes and fields are skipped during Json serialization
 * and deserialization.
 * 
 */
public interface ExclusionStrategy {

  /**
   * Invoked to determine whether the given @param clazz should be excluded
   * from results.
   */
  public abstract boolean shouldSkipClass(Class<?> clazz);

  /**
   * Invoked to determine whether the supplied FieldAttributes f should be
   * skipped.
   */
  public abstract boolean shouldSkipField(FieldAttributes f);
}
