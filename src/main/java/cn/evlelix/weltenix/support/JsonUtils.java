/*
 * JSON helpers: reading one integer with org.json and serializing any object with one shared Gson
 * instance.
 */
package cn.evlelix.weltenix.support;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static int getIntFromJson(String json, String key) {
        // Stays 0 for unparsable JSON, a missing key or a value that cannot be read as an int, so
        // failures look like a stored 0.
        int val = 0;
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(json);
            val = jobj.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    public static String toJson(Object object) {
        // A null object becomes the JSON text "null", not a null String.
        if (object == null) return gson.toJson(JsonNull.INSTANCE);

        // Stays null only if Gson throws JsonSyntaxException.
        String json = null;
        try {
            json = gson.toJson(object);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return json;
    }
}
