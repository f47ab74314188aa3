package com.huawei.hms.push;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the HMS push SDK's message (HMS is not served): its data, a JSON object, as a map of strings (empty
 * when the data is not a JSON object).
 */
public class RemoteMessage {
    private final String data;

    RemoteMessage(String data) {
        this.data = data;
    }

    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(data);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // not a JSON object: no data
        }
        return map;
    }
}
