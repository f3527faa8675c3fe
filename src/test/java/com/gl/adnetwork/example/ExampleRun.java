/* Runs the example app (`mvn -q test -Dtest=ExampleRun`), then prints the failed flows' errors from the log. */
package com.gl.adnetwork.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.paz.log.LocalLog;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Robolectric test that only runs the example app and prints output; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // The main looper stays paused until advanced. Five seconds covers the 3500 ms the tests
        // see before a reward load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // LocalLog.w writes at WARN under LocalLog.TAG, so only its lines are printed.
            if (item.type == Log.WARN && LocalLog.TAG.equals(item.tag)) {
                System.out.println("failed flow: " + item.msg);
            }
        }
    }
}
