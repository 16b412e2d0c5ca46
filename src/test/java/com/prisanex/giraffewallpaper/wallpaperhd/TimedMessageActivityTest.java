/*
 * Follows the timed message the launch screen asks for. It shows the message text passed in and
 * finishes with RESULT_OK once the requested time has passed. That result, handed back, makes the
 * launch ad show.
 */
package com.prisanex.giraffewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimedMessageActivityTest {
    @Test
    public void showsMessageThenAfterSlotTimeReturnsOkAndLaunchAdShows() {
        MainActivity main = Launch.main().get();
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        TimedMessageActivity timed = Robolectric.buildActivity(TimedMessageActivity.class, asked.intent).setup().get();

        ViewGroup layout = (ViewGroup) ((ViewGroup) timed.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Loading ad...", ((TextView) layout.getChildAt(0)).getText().toString());
        // The launch screen asks for 2000 ms, so this screen is still open after 1000 ms and
        // finishes after 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(timed.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(timed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(timed).getResultCode());

        // Handing the timed screen's own result code and intent back makes the launch screen
        // record "shown" under "acarya".
        shadowOf(main).receiveResult(asked.intent, shadowOf(timed).getResultCode(), shadowOf(timed).getResultIntent());
        assertEquals("shown", Launch.prefs().getString("acarya", ""));
    }
}
