package nativesdk.ad.adcore.libs.json;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts plain Java objects to org.json values by reading their public fields through
 * reflection.
 */
public class JsonUtils {

    /**
     * Exact boxed types and String that are stored unchanged as map values and array elements,
     * instead of being converted into nested objects.
     */
    static Set<Class<?>> sPrimitiveSet = new HashSet<Class<?>>();
    static {
        sPrimitiveSet.add(Boolean.class);
        sPrimitiveSet.add(Character.class);
        sPrimitiveSet.add(Byte.class);
        sPrimitiveSet.add(Short.class);
        sPrimitiveSet.add(Integer.class);
        sPrimitiveSet.add(Long.class);
        sPrimitiveSet.add(Float.class);
        sPrimitiveSet.add(Double.class);
        sPrimitiveSet.add(Void.class);
        sPrimitiveSet.add(String.class);
    }

    /**
     * Matches the exact class only, so subclasses do not count; null counts too, as it is stored
     * as it is.
     */
    private static boolean isPrimitive(Object object) {
        if (object == null || sPrimitiveSet.contains(object.getClass())) {
            return true;
        }
        return false;
    }

    /**
     * Convert a Java array to JSONArray
     */
    public static JSONArray toJSONArray(Object[] objects) {
        // Nested arrays and iterables become nested JSONArrays. Boxed numbers, strings and null
        // are stored as they are; every other element goes through toJSONObject.
        JSONArray jsonArray = new JSONArray();
        for (Object object : objects) {
            if (object instanceof Iterable<?>) {
                jsonArray.put(toJSONArray((Iterable<?>) object));
            } else if (object instanceof Object[]) {
                jsonArray.put(toJSONArray((Object[]) object));
            } else {
                jsonArray.put(isPrimitive(object) ? object : toJSONObject(object));
            }
        }
        return jsonArray;
    }

    /**
     * Convert a Java Iterable to JSONArray
     */
    public static JSONArray toJSONArray(Iterable<?> objects) {
        JSONArray jsonArray = new JSONArray();
        for (Object object : objects) {
            if (object instanceof Iterable<?>) {
                jsonArray.put(toJSONArray((Iterable<?>) object));
            } else if (object instanceof Object[]) {
                jsonArray.put(toJSONArray((Object[]) object));
            } else {
                jsonArray.put(isPrimitive(object) ? object : toJSONObject(object));
            }
        }
        return jsonArray;
    }

    /**
     * Use annotation to convert a java object to JSONObject. You could use @Key
     * to define the JSON item's name which will be used as key to add to
     * JSONObject, and could use @Ignore to ignore parsing the variable. Only
     * public fields are read, so no get/set methods are needed.
     */
    public static JSONObject toJSONObject(Object object) {
        Class<?> cls = object.getClass();

        JSONObject jsonObject = new JSONObject();

        // getFields returns public fields only, inherited ones included, so non-public fields are
        // never written.
        Field[] fields = cls.getFields();
        try {
            for (Field f : fields) {
                if (!f.isAnnotationPresent(Ignore.class)) {
                    String key = "";
                    if (f.isAnnotationPresent(Key.class)) {
                        key = f.getAnnotation(Key.class).value();
                    } else {
                        key = f.getName();
                    }
                    Object val = f.get(object);
                    // put the value to the JSON
                    if (val instanceof Object[]) {
                        // Boxed numbers, strings and null are stored as they are; other
                        // elements are converted as objects.
                        JSONArray jsonArray = new JSONArray();
                        for (Object obj : (Object[]) val) {
                            jsonArray.put(isPrimitive(obj) ? obj : JsonUtils.toJSONObject(obj));
                        }
                        jsonObject.put(key, jsonArray);
                    } else if (val instanceof Iterable<?>) {
                        // convert each element of the iterable into the array
                        JSONArray jsonArray = new JSONArray();
                        // Like arrays, only elements that are not null or primitive are converted
                        // by toJSONObject.
                        for (Object obj : (Iterable<?>) val) {
                            jsonArray.put(isPrimitive(obj) ? obj : JsonUtils.toJSONObject(obj));
                        }
                        jsonObject.put(key, jsonArray);
                    } else if (val instanceof Map) {
                        JSONObject jsonMap = new JSONObject();
                        Set<?> keySet = ((Map<?, ?>) val).keySet();
                        for (Object obj : keySet) {
                            // The value is looked up by the map's own key and stored under the
                            // key's string form; a null value leaves the key out.
                            Object value = ((Map<?, ?>) val).get(obj);
                            if (isPrimitive(value)) {
                                jsonMap.put(obj.toString(), value);
                            } else {
                                jsonMap.put(obj.toString(), JsonUtils.toJSONObject(value));
                            }
                        }
                        jsonObject.put(key, jsonMap);
                    } else {
                        // Other values are put unconverted; JSONObject.put with a null value
                        // removes the key rather than storing null.
                        jsonObject.put(key, val);
                    }
                }
            }
        } catch (JSONException e) {
            // Conversion stops at the first failing field. Fields added before it are kept, and
            // the partial object is returned.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
