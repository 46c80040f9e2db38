/*
 * Copies every entry of the ConfigMap object into a string map; optString turns numbers or
 * booleans into their text, so 5 is stored as "5".
 */
package com.fentenix.pay.mobile.protocol.response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply to ConfigRequest: {ConfigMap{name: value, ...}}, the values as strings. */
public class ConfigResponse extends BaseResponse {
    private final Map<String, String> configMap = new HashMap<String, String>();

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        JSONObject map = o.optJSONObject("ConfigMap");
        // Without ConfigMap the map stays as it was. Because the map is final and never cleared,
        // parsing twice merges both replies, and later values win on equal keys. getConfigMap
        // hands out this same map.
        if (map != null) {
            for (Iterator<String> keys = map.keys(); keys.hasNext();) {
                String key = keys.next();
                configMap.put(key, map.optString(key));
            }
        }
    }

    public Map<String, String> getConfigMap() {
        return configMap;
    }
}
