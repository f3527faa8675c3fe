/*
 * The listeners of a rewarded video: one for its load, one for its show.
 */
package mobi.android.nad;

public class RewardAdLoader {

    public interface AdLoadListener {
        void onLoad(String slotId);

        void onError(String slotId, String message);
    }

    public interface AdShowListener {
        void onStart(String slotId);

        void onFinish(String slotId, boolean rewarded);

        void onError(String slotId, String message);
    }
}
