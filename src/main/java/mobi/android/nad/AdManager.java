/*
 * Holds the library's one flow cache.
 */
package mobi.android.nad;

public class AdManager {

    private static final FlowAdCacher flowAdCacher = new FlowAdCacher();

    public static FlowAdCacher getFlowAdCacher() {
        return flowAdCacher;
    }
}
