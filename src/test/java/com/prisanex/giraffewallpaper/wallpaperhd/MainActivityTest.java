/*
 * Drives the launch screen under Robolectric and checks what it shows and opens, depending on the
 * stored settings. It covers the welcome texts, the timed message that comes before each
 * interstitial, and the rating button moving from store to more-apps screen to outside link. It
 * also covers when the screen closes itself. Launch.main starts it with the shipped settings and
 * ads on, while quietMain turns ads off so only the tested tap starts anything. Prefs such as
 * "anisa", "cadillac" and "television" are written before start to pick a branch.
 */
package com.prisanex.giraffewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void launchScreenShowsSettingsTextsAndLoadsAds() {
        MainActivity activity = Launch.main().get();

        assertEquals("Thank you for using Giraffe Wallpaper HD", text(activity, R.id.lars));
        assertEquals("Privacy policy: this app keeps no personal data.", text(activity, R.id.needy));
        assertEquals("Tap Continue to go on or Rate to support us.", text(activity, R.id.disturbing));
        assertEquals("Rate this app", text(activity, R.id.prasad));
        assertEquals("Continue", text(activity, R.id.mont));
        // With ads on, "mannith" is hidden, while on a quiet first visit it shows.
        assertEquals(View.GONE, activity.findViewById(R.id.mannith).getVisibility());

        // Before any tap, the screen asks for a 2000 ms timed message under request code 1001 and
        // counts one "launch" show for today under "kosovo".
        IntentForResult timed = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TimedMessageActivity.class.getName(), timed.intent.getComponent().getClassName());
        assertEquals(2000L, timed.intent.getLongExtra("firewalls", 0));
        assertEquals("Loading ad...", timed.intent.getStringExtra("pierced"));
        assertEquals(1001, timed.requestCode);
        assertEquals(1, Launch.today("kosovo", "launch"));

        // The secondary Google interstitial is already loaded, so the Continue tap can show it
        // later.
        assertEquals("interstitial", AdHelper.lastPlacement);
        assertTrue(AdHelper.secondaryGoogleAd.isLoaded());
    }

    @Test
    public void firstVisitAsksForRatingAndPastThresholdShowsOnlyPrimaryButton() {
        MainActivity activity = Launch.quietMain();
        assertEquals("Do you like these wallpapers? Rate them!", text(activity, R.id.lars));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mannith).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mont).getVisibility());
        assertEquals(0, Launch.prefs().getLong("demanding", 0));

        // "cadillac" at 4 passes the threshold: Continue is hidden, the rating button is centred
        // and no longer aligned right, and "demanding" goes from 0 to 1.
        Launch.prefs().edit().putLong("cadillac", 4).commit();
        activity = Launch.main().get();
        assertEquals(View.GONE, activity.findViewById(R.id.mont).getVisibility());
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById(R.id.prasad).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(1, Launch.prefs().getLong("demanding", 0));
    }

    @Test
    public void primaryButtonFirstOpensStoreAppThenMoreApps() {
        MainActivity activity = Launch.quietMain();
        // Registering an activity of the store app's package for the market link makes the first
        // tap open the store app itself rather than the web page.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        String page = "market://details?id=" + activity.getPackageName();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);

        activity.findViewById(R.id.prasad).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(page, opened.getDataString());
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        // The first tap sets "anisa" to 1, so the second tap opens the more-apps screen instead.
        assertEquals(1, Launch.prefs().getLong("anisa", 0));

        activity.findViewById(R.id.prasad).performClick();
        assertEquals(northwest.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void primaryButtonFirstOpensWebStorePageWithoutStoreApp() {
        MainActivity activity = Launch.quietMain();
        activity.findViewById(R.id.prasad).performClick();
        // No app resolves the market link, so the web store page of the app's package opens.
        assertEquals(Launch.STORE_WEB + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void primaryButtonLaterOpensLinkWhenConfigLocaleMatches() {
        // With "anisa" already 1 and "en" under "television", the tap opens an outside link in a
        // new task and records "link" under "acarya".
        Launch.prefs().edit().putLong("anisa", 1).putString("television", "en").commit();
        MainActivity activity = Launch.main().get();
        activity.findViewById(R.id.prasad).performClick();

        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.example.com/apps", link.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("link", Launch.prefs().getString("acarya", ""));
    }

    @Test
    public void secondaryButtonShowsInterstitialAfterTimedMessage() {
        MainActivity activity = Launch.main().get();
        // Clears the launch screen's own timed-message request so the next one comes from the tap.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.mont).performClick();

        IntentForResult timed = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TimedMessageActivity.class.getName(), timed.intent.getComponent().getClassName());
        assertEquals(1, Launch.today("kosovo", "interstitial"));
        // The screen stays open while the timed message runs, and only its OK result shows the ad,
        // recorded as "shown" under "acarya".
        assertFalse(activity.isFinishing());

        shadowOf(activity).receiveResult(timed.intent, Activity.RESULT_OK, new Intent());
        assertEquals("shown", Launch.prefs().getString("acarya", ""));
    }

    @Test
    public void secondaryButtonClosesScreenWhenAdNotAllowedOrOffline() {
        // Two ways the Continue tap closes the screen: "anisa" at 1 with shipped settings, and no
        // active network.
        Launch.prefs().edit().putLong("anisa", 1).commit();
        MainActivity activity = Launch.main().get();
        activity.findViewById(R.id.mont).performClick();
        assertTrue(activity.isFinishing());

        Launch.prefs().edit().putLong("anisa", 0).commit();
        activity = Launch.main().get();
        shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.mont).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closeButtonClosesScreen() {
        MainActivity activity = Launch.quietMain();
        activity.findViewById(R.id.neil).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void comingBackStaysAfterOwnLaunchAdAndClosesFromLink() {
        ActivityController<MainActivity> controller = Launch.main();
        MainActivity activity = controller.get();
        IntentForResult timed = shadowOf(activity).getNextStartedActivityForResult();
        // Kept to check that coming back after the launch ad reuses this same preloaded
        // interstitial object.
        InterstitialAd preloaded = AdHelper.secondaryGoogleAd;
        controller.pause().stop();
        // The OK result arrives while the screen is stopped, and the ad still shows.
        shadowOf(activity).receiveResult(timed.intent, Activity.RESULT_OK, new Intent());
        assertEquals("shown", Launch.prefs().getString("acarya", ""));
        controller.restart().resume();
        assertFalse(activity.isFinishing());
        assertSame(preloaded, AdHelper.secondaryGoogleAd);

        // Once the tap has opened the outside link, coming back to the screen finishes it.
        Launch.prefs().edit().putLong("anisa", 1).putString("television", "en").commit();
        controller = Launch.main();
        controller.get().findViewById(R.id.prasad).performClick();
        controller.pause().stop().restart().resume();
        assertTrue(controller.get().isFinishing());
    }
}
