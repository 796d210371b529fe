/*
 * Pins how JsonUtils turns plain objects into org.json values by reflecting over their public
 * fields. @Key renames a field and @Ignore drops it. Arrays and Lists become JSONArrays, Maps
 * become JSONObjects keyed by each key's string form, and nested objects convert recursively. The
 * tests also fix how nulls behave, which differs between sequences and maps.
 */
package nativesdk.ad.adcore.libs.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    public static class App {
        @Key("package_name") public String pkg;
        @Ignore public String secret = "s";
        public int rank;

        App(String pkg, int rank) {
            this.pkg = pkg;
            this.rank = rank;
        }
    }

    public static class Page {
        public App[] top = {new App("a", 1)};
        public List<App> more = List.of(new App("b", 2), new App("c", 3));
        /**
         * The map mixes a string with an App, so a map value that is an object must convert too,
         * not only scalars.
         */
        public Map<String, Object> meta = Map.of("lang", "en", "app", new App("d", 4));
    }

    @Test
    public void fieldsBecomeKeysArraysListsAndObjects() throws Exception {
        JSONObject json = JsonUtils.toJSONObject(new Page());
        JSONObject top = json.getJSONArray("top").getJSONObject(0);
        assertEquals("a", top.getString("package_name"));
        assertEquals(1, top.getInt("rank"));
        // Neither the ignored field nor the Java name pkg may appear: @Key replaces the name
        // instead of adding a second key.
        assertFalse(top.has("secret"));
        assertFalse(top.has("pkg"));
        JSONArray more = json.getJSONArray("more");
        assertEquals(2, more.length());
        assertEquals("c", more.getJSONObject(1).getString("package_name"));
        assertEquals("en", json.getJSONObject("meta").getString("lang"));
        assertEquals("d", json.getJSONObject("meta").getJSONObject("app").getString("package_name"));
    }

    public static class Scalars {
        public String[] names = {"a", null};
        public List<Integer> ranks = Arrays.asList(1, null);
        /**
         * A HashMap copy is used because Map.of rejects null values, and the constructor adds one.
         */
        public Map<Integer, String> byRank = new HashMap<>(Map.of(1, "a"));

        Scalars() {
            byRank.put(2, null);
        }
    }

    @Test
    public void scalarsKeepTheirValuesAndNullsConvert() throws Exception {
        JSONObject json = JsonUtils.toJSONObject(new Scalars());
        assertEquals("a", json.getJSONArray("names").getString(0));
        // A null array element stays as JSON null and keeps its index.
        assertTrue(json.getJSONArray("names").isNull(1));
        assertEquals(1, json.getJSONArray("ranks").getInt(0));
        assertTrue(json.getJSONArray("ranks").isNull(1));
        // Integer keys become strings, so 1 becomes "1".
        assertEquals("a", json.getJSONObject("byRank").getString("1"));
        // A null map value drops its key entirely, unlike a null in an array or list.
        assertFalse(json.getJSONObject("byRank").has("2"));
        // toJSONArray also takes a bare Object array of scalars.
        JSONArray array = JsonUtils.toJSONArray(new Object[] {"x", 2});
        assertEquals("x", array.getString(0));
        assertEquals(2, array.getInt(1));
    }

    @Test
    public void nestedArraysAndListsBecomeNestedArrays() throws Exception {
        // A List inside an array becomes a nested JSONArray, and objects at any depth still honour
        // @Key.
        JSONArray json = JsonUtils.toJSONArray(new Object[] {new App("a", 1), List.of(new App("b", 2))});
        assertEquals("a", json.getJSONObject(0).getString("package_name"));
        assertEquals("b", json.getJSONArray(1).getJSONObject(0).getString("package_name"));
    }
}
