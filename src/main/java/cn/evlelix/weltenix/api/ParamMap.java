/*
 * Collects request parameters as strings in a HashMap. Null values are dropped and every other
 * value is converted with String.valueOf, and put returns this so calls can be chained.
 */
package cn.evlelix.weltenix.api;

import java.util.HashMap;

public class ParamMap {

    private HashMap<String, String> params = new HashMap<>();

    /**
     * Returns the live map, so later puts appear in it.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public ParamMap put(String key, Object val) {
        // A null value stores nothing, so any earlier entry under the same key stays in place.
        if (val == null) {
            return this;
        }
        // Each branch produces the same text as the final one; for example, put("temp", 42L)
        // stores "42".
        if (val instanceof Integer) {
            params.put(key, String.valueOf((int) val));
        } else if (val instanceof Boolean) {
            params.put(key, String.valueOf((boolean) val));
        } else if (val instanceof Long) {
            params.put(key, String.valueOf((long) val));
        } else {
            params.put(key, String.valueOf(val));
        }
        return this;
    }

}
