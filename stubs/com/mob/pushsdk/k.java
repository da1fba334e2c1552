// Stand-in for MobPushUtils (com.mob.pushsdk), under the shortened name the app calls: reads what a
// push put into the intent that opened the app.
package com.mob.pushsdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class k {

    /** The intent's extras as a JSON object (parseMainPluginPushIntent); null without extras. */
    public static JSONObject a(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || extras.isEmpty()) return null;
        JSONObject json = new JSONObject();
        try {
            for (String key : extras.keySet()) {
                json.put(key, JSONObject.wrap(extras.get(key)));
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    /**
     * For an intent opened by a link (parseSchemePluginPushIntent): one JSON object of the link's
     * query parameters; null without a link or parameters.
     */
    public static JSONArray b(Intent intent) {
        Uri data = intent.getData();
        if (data == null || data.isOpaque() || data.getQueryParameterNames().isEmpty()) return null;
        JSONObject json = new JSONObject();
        try {
            for (String name : data.getQueryParameterNames()) {
                json.put(name, data.getQueryParameter(name));
            }
        } catch (JSONException e) {
            return null;
        }
        return new JSONArray().put(json);
    }
}
