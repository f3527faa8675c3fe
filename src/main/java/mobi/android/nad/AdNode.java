/*
 * An ad delivered for a slot: where it was asked for and which DSP gave it.
 */
package mobi.android.nad;

public class AdNode {

    private final String slotId;
    private final String adUnitId;
    private final DspType dspType;
    private final String placementId;

    public AdNode(String slotId, String adUnitId, DspType dspType, String placementId) {
        this.slotId = slotId;
        this.adUnitId = adUnitId;
        this.dspType = dspType;
        this.placementId = placementId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public DspType getDspType() {
        return dspType;
    }
}
