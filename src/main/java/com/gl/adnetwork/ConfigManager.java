/* Holds the app's ad config, parsed from its JSON; JSON that does not parse leaves none. */
package com.gl.adnetwork;

import android.paz.log.LocalLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private static AdConfig config;

    public static void init(String json) {
        try {
            config = new AdConfig(new JSONObject(json));
        } catch (JSONException e) {
            config = null;
            LocalLog.e("init config failed: " + e.getMessage());
        }
    }

    public static AdConfig getConfig() {
        return config;
    }
}
