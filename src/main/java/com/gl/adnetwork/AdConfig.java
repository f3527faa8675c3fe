/*
 * The app's ad config, read from JSON whose keys are the getter names: the DSPs' app keys, and the
 * slots with their ordered flows (DSP configs) and an optional bottom house ad.
 */
package com.gl.adnetwork;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mobi.android.nad.DspType;

/**
 * Parsed once from a JSON object; the lists are filled here, but every other value is read from
 * the stored JSON on each getter call with org.json opt methods, so a missing key gives "", false
 * or 0 instead of an exception.
 */
public class AdConfig {

    private final List<DspInfo> dspInfos = new ArrayList<>();
    private final List<SlotConfig> slots = new ArrayList<>();

    AdConfig(JSONObject json) {
        JSONArray infos = json.optJSONArray("dspInfos");
        // The null check makes a missing "dspInfos" array leave the list empty; entries keep their
        // JSON order.
        for (int i = 0; infos != null && i < infos.length(); i++) {
            dspInfos.add(new DspInfo(infos.optJSONObject(i)));
        }
        JSONArray slotArray = json.optJSONArray("slots");
        // Slot order from the JSON is kept, and both getSlotConfig and getSlotIds scan in that
        // order.
        for (int i = 0; slotArray != null && i < slotArray.length(); i++) {
            slots.add(new SlotConfig(slotArray.optJSONObject(i)));
        }
    }

    /**
     * Linear scan that returns the first slot whose "slotId" matches, so with duplicate ids the
     * later slots are never found; returns null when no slot matches.
     */
    public SlotConfig getSlotConfig(String slotId) {
        for (SlotConfig slot : slots) {
            if (slot.json.optString("slotId").equals(slotId)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Hands out the live list held by this config, not a copy.
     */
    public List<DspInfo> getDspInfos() {
        return dspInfos;
    }

    /**
     * Collects each slot that has at least one flow of the given DSP type; the break stops after
     * the first match so a slot is listed once. Example: slot A with flows [X, X] and slot B with
     * [Y] give getSlotIds(X) = [A].
     */
    public List<String> getSlotIds(DspType dspType) {
        List<String> slotIds = new ArrayList<>();
        for (SlotConfig slot : slots) {
            for (DspConfig flow : slot.dspConfigs) {
                if (dspType.toString().equals(flow.getDspName())) {
                    slotIds.add(slot.json.optString("slotId"));
                    break;
                }
            }
        }
        return slotIds;
    }

    public static class SlotConfig {
        private final JSONObject json;
        private final List<DspConfig> dspConfigs = new ArrayList<>();

        SlotConfig(JSONObject json) {
            this.json = json;
            JSONArray flows = json.optJSONArray("dspConfigs");
            // Each flow becomes a DspConfig in JSON order, which is the waterfall order callers
            // walk.
            for (int i = 0; flows != null && i < flows.length(); i++) {
                dspConfigs.add(new DspConfig(flows.optJSONObject(i)));
            }
        }

        public String getAdUnitId() {
            return json.optString("adUnitId");
        }

        public boolean isEnabled() {
            return json.optBoolean("enabled");
        }

        public long getFirstWait() {
            return json.optLong("firstWait");
        }

        public long getSecondWait() {
            return json.optLong("secondWait");
        }

        public boolean isPreloadEnabled() {
            return json.optBoolean("preloadEnabled");
        }

        public int getPreloadCount() {
            return json.optInt("preloadCount");
        }

        public long getPreloadInterval() {
            return json.optLong("preloadInterval");
        }

        public List<DspConfig> getDspConfigs() {
            return dspConfigs;
        }

        /**
         * Builds a new DspConfig on every call, or returns null when the slot has no "bottom"
         * object.
         */
        public DspConfig getBottom() {
            JSONObject bottom = json.optJSONObject("bottom");
            return bottom == null ? null : new DspConfig(bottom);
        }
    }

    public static class DspConfig {
        private final JSONObject json;

        DspConfig(JSONObject json) {
            this.json = json;
        }

        public String getDspName() {
            return json.optString("dspName");
        }

        public String getPlacementId() {
            return json.optString("placementId");
        }

        public String getTitle() {
            return json.optString("title");
        }

        public String getDesc() {
            return json.optString("desc");
        }

        public String getUrl() {
            return json.optString("url");
        }
    }

    public static class DspInfo {
        private final JSONObject json;

        DspInfo(JSONObject json) {
            this.json = json;
        }

        public String getName() {
            return json.optString("name");
        }

        public String getAppKey() {
            // Unlike the other getters, a missing "appKey" gives null rather than "".
            return json.optString("appKey", null);
        }
    }
}
