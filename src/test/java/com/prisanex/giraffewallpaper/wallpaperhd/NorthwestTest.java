/*
 * Checks the more-apps screen, reached through the launch screen's rating button. It covers the
 * screen's texts, app icons that open store pages, sharing the app's store link, the back control
 * and its own ad placement. open() builds the screen from the very intent the tap started, so it
 * receives whatever that intent carries.
 */
package com.prisanex.giraffewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class NorthwestTest {
    /** Opens the more-apps screen from the launch screen's primary button, after its launch ad. */
    private static northwest open() {
        MainActivity main = Launch.main().get();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.prasad).performClick();
        return Robolectric.buildActivity(northwest.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTextsAndIconsOpenTheirRowsStorePages() {
        northwest screen = open();
        assertEquals("More apps", ((TextView) screen.findViewById(R.id.hardcore)).getText().toString());
        assertEquals("More wallpapers you may like", ((TextView) screen.findViewById(R.id.showing)).getText().toString());
        assertEquals("Lion Wallpaper HD", ((TextView) screen.findViewById(R.id.episodes)).getText().toString());
        assertEquals("Free", ((TextView) screen.findViewById(R.id.sponsored)).getText().toString());
        shadowOf(screen).clearNextStartedActivities();

        // The "arranging" and "clones" icons open the web store pages of different packages, so
        // each icon is bound to its own row.
        screen.findViewById(R.id.arranging).performClick();
        assertEquals(Launch.STORE_WEB + "com.example.wallpaper.app3", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.clones).performClick();
        assertEquals(Launch.STORE_WEB + "com.example.wallpaper.app8", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void opensBeforeTheAdSettingsAreWritten() {
        // Started directly, without the launch screen first writing its ad settings, the screen
        // still stays open.
        northwest screen = Robolectric.buildActivity(northwest.class).setup().get();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void shareSendsStoreLinkAndBackCloses() {
        northwest screen = open();
        shadowOf(screen).clearNextStartedActivities();
        // The share item sends the app's own web store page as plain text.
        assertTrue(shadowOf(screen).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Launch.STORE_WEB + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());

        // "suspects" closes the screen.
        screen.findViewById(R.id.suspects).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void loadsOwnAdUnderToriAndHandsResultsToAdHelper() {
        northwest screen = open();
        // Opening the screen loads its ad under placement "moreapps" and counts one show for
        // today. It also starts a timed message whose OK result makes AdHelper show the ad.
        assertEquals("moreapps", AdHelper.lastPlacement);
        assertEquals(1, Launch.today("kosovo", "moreapps"));
        IntentForResult timed = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(TimedMessageActivity.class.getName(), timed.intent.getComponent().getClassName());

        shadowOf(screen).receiveResult(timed.intent, android.app.Activity.RESULT_OK, new Intent());
        assertEquals("shown", Launch.prefs().getString("acarya", ""));
    }
}
