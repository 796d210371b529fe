package nativesdk.ad.adcore.libs.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An annotation that indicates this member should be serialized to Json with
 * the provided name value as its field name.
 * 
 * <p>This annotation will override any {@code FieldNamingPolicy}, including the
 * default field naming policy, that may have been set on the {@code Gson} instance.</p>
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SerializedName {

  /**
   * @return the desired name of the field when it is serialized or deserialized
   */
  public String value();
}
