/* Stand-in for the maker's logging library, not served here: each call writes a line to android.util.Log. */
package android.paz.log;

import android.util.Log;

public class LocalLog {

    public static final String TAG = "LocalLog";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
