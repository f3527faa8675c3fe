/* Base for a DSP's SDK-wide manager: engines registered by SDK id, and a main-looper handler. */
package com.gl.adnetwork;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public abstract class AdManagerBase {

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, AdEngine> engines = new HashMap<>();

    public void register(String id, AdEngine engine) {
        engines.put(id, engine);
    }

    public AdEngine getEngine(String id) {
        return engines.get(id);
    }

    protected abstract boolean checkConfig();
}
