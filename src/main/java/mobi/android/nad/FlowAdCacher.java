/* Loaded native nodes per slot by flow index; a lookup serves the lowest index not above it. */
package mobi.android.nad;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FlowAdCacher {

    /**
     * One TreeMap per slot, keyed by flow index, so firstKey is the lowest cached index. A put at
     * an index already used replaces the node stored there.
     */
    private final Map<String, TreeMap<Integer, AdNode>> nodes = new HashMap<>();

    public void put(AdNode node, int flowIndex) {
        nodes.computeIfAbsent(node.getSlotId(), id -> new TreeMap<>()).put(flowIndex, node);
    }

    public AdNode getNativeAd(String slotId, int flowCode) {
        TreeMap<Integer, AdNode> slotNodes = nodes.get(slotId);
        // With nodes cached at 1 and 3, flowCode 0 gives null and flowCode 2 gives the node at 1.
        // Any flowCode from 1 up gets the lowest entry, not the one closest below it.
        if (slotNodes == null || slotNodes.isEmpty() || slotNodes.firstKey() > flowCode) {
            return null;
        }
        return slotNodes.firstEntry().getValue();
    }

    public void remove(String slotId, AdNode node) {
        TreeMap<Integer, AdNode> slotNodes = nodes.get(slotId);
        if (slotNodes != null) {
            // Drops the first entry whose value equals node, so a node stored at two indices keeps
            // one of them.
            slotNodes.values().remove(node);
        }
    }
}
