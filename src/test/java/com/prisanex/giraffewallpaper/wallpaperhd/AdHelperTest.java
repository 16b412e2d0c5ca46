/*
 * Exercises AdHelper's static ad slots under Robolectric. It covers how shouldShowAd gates showing
 * with a stored call counter, and how shows and clicks are counted per day under a placement key
 * and under "all". It also covers how each network's load, show and destroy affect the secondary
 * slot. Tests fetch the SDK listeners through Launch.field to fire clicks and finishes, and start
 * from quietMain so the launch screen's own ad adds nothing.
 */
package com.prisanex.giraffewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    @Test
    public void shouldShowAdCountsEveryCallAndAllowsAfterMinCountThenEveryInterval() {
        MainActivity activity = Launch.quietMain();
        // With min count 2 and interval 3, calls 3 and 6 are allowed and the rest refused.
        boolean[] expected = {false, false, true, false, false, true};
        for (boolean allowed : expected) {
            assertEquals(allowed, AdHelper.shouldShowAd(activity, "k", 2L, 3L, 5L));
        }
        // Each call, allowed or not, raised the counter, which sits under "athletek" for key "k".
        assertEquals(6, Launch.prefs().getLong("athletek", 0));

        // Storing 5 under "charuk", the same value as the last argument, makes the ninth call
        // refused although it falls on the every-third step allowed above.
        Launch.prefs().edit().putLong("charuk", 5).commit();
        AdHelper.shouldShowAd(activity, "k", 2L, 3L, 5L);
        AdHelper.shouldShowAd(activity, "k", 2L, 3L, 5L);
        assertFalse(AdHelper.shouldShowAd(activity, "k", 2L, 3L, 5L));
    }

    @Test
    public void showsCountTodayUnderKeyAndOrbit() {
        MainActivity activity = Launch.quietMain();
        AdHelper.setAdNetwork("google");
        // Loading the primary slot with no delay counts one show under "launch" without a showAd
        // call; the secondary show counts under "interstitial", and "all" sums both.
        AdHelper.loadAd("unit", activity, 0L, "launch");
        AdHelper.loadAdWithKey("unit", activity, "interstitial");
        AdHelper.showAd(activity, 0, "interstitial");

        assertEquals(1, AdHelper.getShowCount(activity, "launch"));
        assertEquals(1, AdHelper.getShowCount(activity, "interstitial"));
        assertEquals(2, AdHelper.getShowCount(activity, "all"));
    }

    @Test
    public void googleAndFacebookClicksCountUnderSlotKeyAndOrbit() throws Exception {
        MainActivity activity = Launch.quietMain();
        AdHelper.setAdNetwork("google");
        AdHelper.loadAd("unit", activity, 0L, "launch");
        // Reflection fetches the ad object and the listener AdHelper set on it, so the test can
        // fire the click callback directly.
        Object googleAd = Launch.field(AdHelper.class, null, "primaryGoogleAd");
        // Leaving the application is what AdHelper counts as a Google click, here under the
        // primary slot's "launch".
        Launch.<AdListener>field(googleAd.getClass(), googleAd, "listener").onAdLeftApplication();

        AdHelper.setAdNetwork("facebook");
        AdHelper.loadAdWithKey("unit", activity, "interstitial");
        com.facebook.ads.InterstitialAd facebookAd = Launch.field(AdHelper.class, null, "secondaryFacebookAd");
        // For Facebook the click callback itself is counted, here under the secondary slot's key.
        Launch.<InterstitialAdListener>field(facebookAd.getClass(), facebookAd, "listener").onAdClicked(facebookAd);

        assertEquals(1, AdHelper.getClickCount(activity, "launch"));
        assertEquals(1, AdHelper.getClickCount(activity, "interstitial"));
        assertEquals(2, AdHelper.getClickCount(activity, "all"));
    }

    @Test
    public void unityFinishedInterstitialCountsUnderItsKeyAndSkippedCountsNothing() throws Exception {
        MainActivity activity = Launch.quietMain();
        AdHelper.setAdNetwork("unity");
        // With Unity, loading the primary slot plays it at once, and the completed finish counts
        // as a click under "launch".
        AdHelper.loadAd("game#video", activity, 0L, "launch");
        assertEquals(1, AdHelper.getClickCount(activity, "launch"));

        AdHelper.loadAdWithKey("game#rewarded", activity, "interstitial");
        assertTrue(AdHelper.isAdReady(activity));
        AdHelper.showAd(activity, 0, "interstitial");
        assertEquals(1, AdHelper.getClickCount(activity, "interstitial"));
        assertEquals(1, AdHelper.getClickCount(activity, "launch"));

        // A skipped finish counts nothing, so "all" stays at the two completed views.
        Launch.<IUnityAdsListener>field(UnityAds.class, null, "listener").onUnityAdsFinish("rewarded", UnityAds.FinishState.SKIPPED);
        assertEquals(1, AdHelper.getClickCount(activity, "interstitial"));
        assertEquals(2, AdHelper.getClickCount(activity, "all"));
    }

    @Test
    public void googleAndFacebookLoadShowAndDestroyTheSecondarySlot() {
        MainActivity activity = Launch.quietMain();
        for (String network : new String[] {"google", "facebook"}) {
            // Clearing "acarya" makes the "shown" checked below come from this network's own show.
            Launch.prefs().edit().remove("acarya").commit();
            AdHelper.setAdNetwork(network);
            AdHelper.loadAdWithKey("unit", activity, "interstitial");
            assertTrue(network, AdHelper.isAdReady(activity));
            AdHelper.showAd(activity, 0, "interstitial");
            assertEquals(network, "shown", Launch.prefs().getString("acarya", ""));
            AdHelper.destroyAds(activity);
            assertFalse(network, AdHelper.isAdReady(activity));
        }
    }

    @Test
    public void unknownNetworkAndEmptyIdToastOnlyWhenBryanIsTrue() {
        MainActivity activity = Launch.quietMain();
        // An unknown network toasts nothing until "bryan" is true. With Google, an empty unit id
        // makes the load fail with invalid-request code 1, toasted as "1 (ad error)", and the slot
        // stays not ready.
        AdHelper.setAdNetwork("nope");
        AdHelper.loadAdWithKey("unit", activity, "interstitial");
        assertEquals(0, ShadowToast.shownToastCount());

        Launch.prefs().edit().putBoolean("bryan", true).commit();
        AdHelper.loadAdWithKey("unit", activity, "interstitial");
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());

        AdHelper.setAdNetwork("google");
        AdHelper.loadAdWithKey("", activity, "interstitial");
        assertEquals("1 (ad error)", ShadowToast.getTextOfLatestToast());
        assertFalse(AdHelper.isAdReady(activity));
    }
}
