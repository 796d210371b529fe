/*
 * Maps a reflected Java Field to its JSON key; implementations get the whole Field, so they may
 * use its name, type or annotations.
 */
package nativesdk.ad.adcore.libs.gson;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {

  /**
   * Translates a field name into its Json equivalent for a specified field. For
   * example, a naming strategy may transform the field {@code someObjectName}
   * to one of the following: {@code some_object_name} or {@code someobjectname}
   *  
   */
  public abstract String translateName(Field f);
}
