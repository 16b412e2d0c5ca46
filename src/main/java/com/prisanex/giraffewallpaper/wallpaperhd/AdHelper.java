/*
 * Loads and shows full-screen interstitial ads from Google, Facebook or Unity, picking the network
 * by comparing adNetwork with three network names that init reads from the "addr" preferences. All
 * state is static: loadAd fills a primary slot that shows itself once loaded, while loadAdWithKey
 * fills a secondary slot that callers test with isAdReady and show with showAd. Both show paths
 * add to daily show counters, may send the user through TimedMessageActivity first, and end in
 * showLoadedAd, which picks the slot from fromResume. Clicks and finished Unity views add to daily
 * click counters in the same file, which shouldShowAd and the count getters read back. Callers
 * must run setAdNetwork and init before loading, and must load before testing or showing.
 */
package com.prisanex.giraffewallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {
    /**
     * Activity from the latest load call, used as the Toast context inside network callbacks and
     * for TimedMessageActivity in showAdOnResume.
     */
    private static Context context;

    /**
     * Unity game id and placement of the primary slot, taken from loadAd's "gameId#placement"
     * code; isAdReady resets both to "".
     */
    public static String unityGameId = "";
    public static String unityShowPlacement = "";
    /**
     * Unity game id and placement of the secondary slot, set by loadAdWithKey; isAdReady and
     * showLoadedAd read unityPlacement.
     */
    public static String unityGameIdAlt = "";
    public static String unityPlacement = "";
    /**
     * Lowercased network name from setAdNetwork; it stays null until that call, so every load,
     * check or show before it throws a NullPointerException and ends in its catch block.
     */
    private static String adNetwork;
    /**
     * Network names read by init; a null facebookNetwork means init has not yet run. They are
     * compared exactly as stored against the lowercased adNetwork, so a stored name with any
     * uppercase letter never matches.
     */
    private static String facebookNetwork;
    private static String googleNetwork;
    private static String unityNetwork;

    /**
     * One shared handle to the "addr" file, reassigned by almost every method; listener callbacks
     * read whichever handle was stored last, which always points at that same file.
     */
    private static SharedPreferences prefs;
    /**
     * Text appended to logged and toasted error codes.
     */
    private static String errorSuffix;
    /**
     * Fallback string for parsing requestCode when "unicef" is missing.
     */
    private static String requestCodePref;
    private static AdRequest adRequest;

    /**
     * Primary Google slot, filled by loadAd and shown by showLoadedAd when fromResume is true.
     */
    private static InterstitialAd primaryGoogleAd;
    /**
     * Secondary Google slot, filled by loadAdWithKey, checked by isAdReady and shown when
     * fromResume is false.
     */
    public static InterstitialAd secondaryGoogleAd;

    private static com.facebook.ads.InterstitialAd primaryFacebookAd;
    private static com.facebook.ads.InterstitialAd secondaryFacebookAd;

    /**
     * Placement suffix for primary-slot click counts; each loadAd overwrites it, so a click on an
     * older ad counts under the newest suffix.
     */
    public static String clickSuffix;
    /**
     * Chooses the slot in showLoadedAd: showAdOnResume sets it true (primary) and showAd sets it
     * false (secondary); the last show call wins.
     */
    private static boolean fromResume;
    /**
     * Placement key for secondary-slot click counts; each loadAdWithKey overwrites it.
     */
    public static String placementName;
    /**
     * Request code parsed in init, used both to launch TimedMessageActivity and to match its
     * result in onActivityResult.
     */
    private static int requestCode;
    /**
     * Activity passed to showAd, which launches TimedMessageActivity for the secondary slot.
     */
    private static Activity hostActivity;
    /**
     * Latest suffix given to a show method; the show methods hide it behind a local of the same
     * name holding the "orbit" value.
     */
    public static String eventSuffix;

    /**
     * Set only in init; until then both are null, and the date-key code throws a
     * NullPointerException in String.replace.
     */
    private static String emptyString;
    private static String dateSeparator;
    /**
     * Activity of the latest load; isAdReady and showAd compare its class name with the caller's,
     * and Unity shows run on it.
     */
    private static Activity currentActivity;
    /**
     * Loads started since init; isAdReady returns false while it is zero.
     */
    private static int adRequestCount;
    /**
     * Application context stored by showAd and used for Toasts in isAdReady and showLoadedAd.
     */
    private static Context appContext;

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        // getActiveNetworkInfo returns null when no network is active, so the null test is needed
        // before isConnected.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A null name throws a NullPointerException here.
     */
    public static void setAdNetwork(String name) {
        adNetwork = name.toLowerCase();
    }

    /**
     * Suffix or key passed to the latest loadAd or loadAdWithKey.
     */
    public static String lastPlacement;
    /**
     * Runs only once per process: after facebookNetwork is set, later calls do nothing, even with
     * another activity.
     */
    public static void init(Activity currActivity) {
        if (facebookNetwork == null) {
            prefs = currActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);

            adRequestCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("signaling", emptyString);
            requestCodePref = prefs.getString("hypertext", emptyString);
            facebookNetwork = prefs.getString("niagara", emptyString);
            googleNetwork = prefs.getString("surveyors", emptyString);
            unityNetwork = prefs.getString("sponge", emptyString);
            // Reads "unicef" as an integer, falling back to the "hypertext" string; if neither
            // holds a number (for example both empty), a NumberFormatException leaves init, and
            // because facebookNetwork is already set, later init calls never retry and
            // dateSeparator stays null.
            requestCode = Integer.parseInt(prefs.getString("unicef", requestCodePref));
            dateSeparator = "-";
        }
    }

    /**
     * Reads the show count for today in local time under "kosovo" + date + suffix; java.sql.Date
     * prints yyyy-mm-dd, and removing "-" gives yyyymmdd, so the counter starts again at 0 each
     * day.
     */
    public static long getShowCount(Activity currActivity, String suffix) {
        // Current date without separators
        String currentDate = (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString);
        String keyName = "kosovo" + currentDate + suffix;

        prefs = currActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(keyName, 0));
    }

    /**
     * Same scheme as getShowCount for the click counter under "stimulated" + yyyymmdd + suffix;
     * returns 0 when no click was logged today.
     */
    public static long getClickCount(Activity currActivity, String suffix) {
        // Current date without separators
        String currentDate = (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString);
        String keyName = "stimulated"+ currentDate + suffix;

        prefs = currActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
        return Long.valueOf(prefs.getLong(keyName, 0));
    }

    /**
     * Counts every call under "athlete" + suffix, whether or not it returns true. With n the new
     * call count, it returns true when n > timeBefore, (n - timeBefore - 1) is a multiple of
     * timeBetween, and the "charu" + suffix count is under maxCount. Example with timeBefore 2 and
     * timeBetween 3: calls 1 and 2 are false, call 3 is true, 4 and 5 are false, 6 is true. A
     * timeBetween of 0 throws ArithmeticException, and a null argument throws on unboxing.
     */
    public static Boolean shouldShowAd(Activity currActivity, String suffix, Long timeBefore, Long timeBetween, Long maxCount) {
        prefs = currActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        String keyName = "athlete" + suffix;


        Long value = Long.valueOf(prefs.getLong(keyName, 0));
        editor.putLong(keyName, value + 1);
        editor.apply();

        prefs = currActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
        // This class only reads "charu" + suffix, never writes it.
        Long adCount = prefs.getLong("charu" + suffix, 0);
        Long triggerIndex = value + 1 - timeBefore - 1;
        if (value + 1 > timeBefore && (triggerIndex % timeBetween) == 0 && adCount < maxCount) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads an ad into the primary slot, replacing any earlier ad without destroying it. id
     * becomes the level passed to showAdOnResume: any nonzero value sends the user through
     * TimedMessageActivity before the ad. All exceptions, including a null adNetwork, are logged and
     * swallowed here.
     */
    public static void loadAd(String adCode, Activity currActivity, Long id, String suffix) {
        prefs = currActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
        try {
            // The listeners read these statics when they fire, not when they were created, so a
            // second load before a callback changes the activity and suffix that callback uses.
            currentActivity = currActivity;
            context = currActivity;
            clickSuffix = suffix;
            lastPlacement = suffix;

            adRequestCount++;

            // A null adNetwork throws here and is caught below; a name that matches no network
            // leaves this method without doing anything.
            if (adNetwork.equals(googleNetwork)) {
                // Create the InterstitialAd and set the adUnitId.
                primaryGoogleAd = new InterstitialAd(currActivity);
                primaryGoogleAd.setAdUnitId(adCode);

                // Create an ad request.
                adRequest = new AdRequest.Builder().build();
                // Set the adapter listener to record it's events.
                primaryGoogleAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Shows the ad as soon as it loads, through showAdOnResume with the latest
                        // loading activity and this call's id and suffix.
                        if (primaryGoogleAd != null) {
                            // Display the interstitial ad.
                            showAdOnResume(currentActivity, id, suffix);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorcode) {

                        System.out.println(errorcode + errorSuffix);
                        // Toasts appear only when the boolean preference "bryan" is true;
                        // otherwise the error only goes to standard output.
                        if (prefs.getBoolean("bryan", false)) {
                            Toast.makeText(context, errorcode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    // Counts leaving the app as a click, adding one to today's key for clickSuffix
                    // and one to today's key for the "orbit" value. If both suffixes are equal,
                    // both reads return the stored value before this edit, so the key rises by 1,
                    // not 2.
                    @Override
                    public void onAdLeftApplication() {
                        // Get preference editor
                        SharedPreferences.Editor prefsEditor = prefs.edit();

                        // Log the event
                        String currEvent = (new Date(System.currentTimeMillis())).toString();
                        String eventSuffix = prefs.getString("orbit", emptyString);

                        String placementKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + clickSuffix;
                        Long countValue = prefs.getLong(placementKey, 0);
                        prefsEditor.putLong(placementKey, countValue + 1);

                        String allOrbitKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + eventSuffix;
                        countValue = prefs.getLong(allOrbitKey, 0);
                        prefsEditor.putLong(allOrbitKey, countValue + 1);

                        prefsEditor.apply();

                        // getSharedPreferences returns the same "addr" file, so this only resets
                        // the shared handle.
                        prefs = currentActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                primaryGoogleAd.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // Create the InterstitialAd and set the adUnitId.
                primaryFacebookAd = new com.facebook.ads.InterstitialAd(currActivity, adCode);
                primaryFacebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("bryan", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // This path shows the ad directly. Unlike the Google path, it skips the
                        // show counter and the TimedMessageActivity step.
                        if (primaryFacebookAd != null) {
                            // Display the interstitial ad.
                            primaryFacebookAd.show();
                        }
                    }

                    // Counts a Facebook click the same way onAdLeftApplication does on the Google
                    // path.
                    @Override
                    public void onAdClicked(Ad ad) {
                        // Get preference editor
                        SharedPreferences.Editor prefsEditor = prefs.edit();

                        // Log the event
                        String currEvent = (new Date(System.currentTimeMillis())).toString();
                        String eventSuffix = prefs.getString("orbit", emptyString);

                        String placementKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + clickSuffix;
                        Long countValue = prefs.getLong(placementKey, 0);
                        prefsEditor.putLong(placementKey, countValue + 1);

                        String allOrbitKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + eventSuffix;
                        countValue = prefs.getLong(allOrbitKey, 0);
                        prefsEditor.putLong(allOrbitKey, countValue + 1);

                        prefsEditor.apply();

                        prefs = currentActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                primaryFacebookAd.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // adCode must be "gameId#placement"; split drops trailing empty parts, so "abc#"
                // gives one part and takes the else branch, like a code with no '#' or with two.
                String[] placeData = adCode.split("#");
                unityGameId = "";
                unityShowPlacement = "";

                if (placeData.length == 2) {
                    unityGameId = placeData[0];
                    unityShowPlacement = placeData[1];

                    // When the placement is already ready, this call neither initializes the SDK
                    // nor shows anything.
                    if (!UnityAds.isReady(unityShowPlacement)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to the click counters for
                                // clickSuffix and for the "orbit" value; SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    // Get preference editor
                                    SharedPreferences.Editor prefsEditor = prefs.edit();

                                    // Log the event
                                    String currEvent = (new Date(System.currentTimeMillis())).toString();
                                    String eventSuffix = prefs.getString("orbit", emptyString);

                                    String placementKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + clickSuffix;
                                    Long countValue = prefs.getLong(placementKey, 0);
                                    prefsEditor.putLong(placementKey, countValue + 1);

                                    String allOrbitKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + eventSuffix;
                                    countValue = prefs.getLong(allOrbitKey, 0);
                                    prefsEditor.putLong(allOrbitKey, countValue + 1);

                                    prefsEditor.apply();

                                    prefs = currentActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // Skipped views are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    // Get preference editor
                                    SharedPreferences.Editor prefsEditor = prefs.edit();

                                    // Log the event
                                    String currEvent = (new Date(System.currentTimeMillis())).toString();
                                    String eventSuffix = prefs.getString("orbit", emptyString);

                                    String placementKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + clickSuffix;
                                    Long countValue = prefs.getLong(placementKey, 0);
                                    prefsEditor.putLong(placementKey, countValue + 1);

                                    String allOrbitKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + eventSuffix;
                                    countValue = prefs.getLong(allOrbitKey, 0);
                                    prefsEditor.putLong(allOrbitKey, countValue + 1);

                                    prefsEditor.apply();

                                    prefs = currentActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("bryan", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String message) {
                            }

                            @Override
                            public void onUnityAdsReady(String s) {
                                // Shows only when the ready placement is this slot's; the show
                                // bypasses showAdOnResume, so it is not added to the show
                                // counters.
                                if (s.equals(unityShowPlacement)) {
                                    UnityAds.show(currentActivity, unityShowPlacement);
                                }
                            }
                        }, prefs.getBoolean("bryan", false));
                    }
                } else {
                    // Reached only for a Unity code that does not split into exactly two parts.
                    if (prefs.getBoolean("bryan", false)) {
                        Toast.makeText(context, prefs.getString("midwest", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception ex) {
            // prefs is set before the try, so the catch block can still read the toast flag.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("bryan", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads an ad into the secondary slot without showing it. Clicks and finished Unity ads count
     * under key through placementName. Exceptions are logged and swallowed.
     */
    public static void loadAdWithKey(String adCode, Activity currActivity, String key) {
        prefs = currActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
        try {

            currentActivity = currActivity;
            context = currActivity;
            // Listeners of this slot count clicks under this key when they fire.
            placementName = key;
            lastPlacement = key;

            adRequestCount++;

            if (adNetwork.equals(googleNetwork)) {
                // Create the InterstitialAd and set the adUnitId.
                secondaryGoogleAd = new InterstitialAd(currActivity);
                secondaryGoogleAd.setAdUnitId(adCode);

                // Create an ad request.
                adRequest = new AdRequest.Builder().build();
                // Set the adapter listener to record it's events.
                secondaryGoogleAd.setAdListener(new AdListener() {

                    // Loading does not show the ad here; callers poll isAdReady and then call
                    // showAd.
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorcode) {

                        // Errors on this slot also go to the Android log under tag "forecasts".
                        Log.e("forecasts", errorcode + errorSuffix);
                        if (prefs.getBoolean("bryan", false)) {
                            Toast.makeText(context, errorcode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Get preference editor
                        SharedPreferences.Editor prefsEditor = prefs.edit();

                        // Log the event
                        String currEvent = (new Date(System.currentTimeMillis())).toString();
                        String eventSuffix = prefs.getString("orbit", emptyString);

                        // Same click counting as the primary slot, but keyed by placementName
                        // instead of clickSuffix.
                        String placementKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + placementName;
                        Long countValue = prefs.getLong(placementKey, 0);
                        prefsEditor.putLong(placementKey, countValue + 1);

                        String allOrbitKey = "stimulated"+ currEvent.replace(dateSeparator, emptyString) + eventSuffix;
                        countValue = prefs.getLong(allOrbitKey, 0);
                        prefsEditor.putLong(allOrbitKey, countValue + 1);

                        prefsEditor.apply();

                        prefs = currentActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                secondaryGoogleAd.loadAd(adRequest);
            } else if (adNetwork.equals(facebookNetwork)) {
                // Create the InterstitialAd and set the adUnitId.
                secondaryFacebookAd = new com.facebook.ads.InterstitialAd(currActivity, adCode);
                secondaryFacebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        Log.e("forecasts", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("bryan", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Get preference editor
                        SharedPreferences.Editor prefsEditor = prefs.edit();

                        // Log the event
                        String currEvent = (new Date(System.currentTimeMillis())).toString();
                        String eventSuffix = prefs.getString("orbit", emptyString);

                        String placementKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + placementName;
                        Long countValue = prefs.getLong(placementKey, 0);
                        prefsEditor.putLong(placementKey, countValue + 1);

                        String allOrbitKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + eventSuffix;
                        countValue = prefs.getLong(allOrbitKey, 0);
                        prefsEditor.putLong(allOrbitKey, countValue + 1);

                        prefsEditor.apply();

                        prefs = currentActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
                secondaryFacebookAd.loadAd();
            } else if (adNetwork.equals(unityNetwork)) {
                // Unlike loadAd, a code that does not split into exactly two parts is ignored
                // without a toast.
                String[] placeData = adCode.split("#");
                unityGameIdAlt = "";
                unityPlacement = "";

                if (placeData.length == 2) {
                    unityGameIdAlt = placeData[0];
                    unityPlacement = placeData[1];

                    if (!UnityAds.isReady(unityPlacement)) {
                        // This listener shows nothing when ready; showLoadedAd shows
                        // unityPlacement later.
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both add to the click counters for
                                // placementName and the "orbit" value; SKIPPED adds nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    // Get preference editor
                                    SharedPreferences.Editor prefsEditor = prefs.edit();

                                    // Log the event
                                    String currEvent = (new Date(System.currentTimeMillis())).toString();
                                    String eventSuffix = prefs.getString("orbit", emptyString);

                                    String placementKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + placementName;
                                    Long countValue = prefs.getLong(placementKey, 0);
                                    prefsEditor.putLong(placementKey, countValue + 1);

                                    String allOrbitKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + eventSuffix;
                                    countValue = prefs.getLong(allOrbitKey, 0);
                                    prefsEditor.putLong(allOrbitKey, countValue + 1);

                                    prefsEditor.apply();

                                    prefs = currentActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // Skipped views are not counted
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    // Get preference editor
                                    SharedPreferences.Editor prefsEditor = prefs.edit();

                                    // Log the event
                                    String currEvent = (new Date(System.currentTimeMillis())).toString();
                                    String eventSuffix = prefs.getString("orbit", emptyString);

                                    String placementKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + placementName;
                                    Long countValue = prefs.getLong(placementKey, 0);
                                    prefsEditor.putLong(placementKey, countValue + 1);

                                    String allOrbitKey = "stimulated" + currEvent.replace(dateSeparator, emptyString) + eventSuffix;
                                    countValue = prefs.getLong(allOrbitKey, 0);
                                    prefsEditor.putLong(allOrbitKey, countValue + 1);

                                    prefsEditor.apply();

                                    prefs = currentActivity.getSharedPreferences("addr", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("bryan", false)) {
                                    Toast.makeText(context, s, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsReady(String s) {

                            }
                        }, prefs.getBoolean("bryan", false));
                    }
                }
            } else {
                // Reached when adNetwork matches none of the three names, which loadAd ignores
                // silently.
                if (prefs.getBoolean("bryan", false)) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("addr", Context.MODE_PRIVATE);
                    Toast.makeText(context, sharedPreferences.getString("midwest", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("forecasts", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("bryan", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks the secondary slot only. It is false before any load since init, for null arguments,
     * or when the caller's class differs from the activity that last loaded.
     */
    public static boolean isAdReady(Activity activity) {
        if (currentActivity == null) return false;
        if (activity == null) return false;

        prefs = activity.getSharedPreferences("addr", Context.MODE_PRIVATE);
        if (currentActivity.getLocalClassName().equals(activity.getLocalClassName()) == false) {
            return false;
        }

        try {
            if (adRequestCount == 0)
            {
                return false;
            }
            else {
                // Google and Facebook report the SDK's own loaded flag; a slot not yet created
                // gives false.
                if (adNetwork.equals(googleNetwork)) {
                    if (secondaryGoogleAd == null)
                        return false;
                    else
                        return secondaryGoogleAd.isLoaded();
                }
                else if (adNetwork.equals(facebookNetwork)) {
                    if (secondaryFacebookAd == null)
                        return false;
                    else
                        return secondaryFacebookAd.isAdLoaded();
                }
                else if (adNetwork.equals(unityNetwork)) {
                    // Clears the primary Unity id and placement as a side effect before checking
                    // the secondary placement.
                    unityGameId = "";
                    unityShowPlacement = "";
                    return UnityAds.isReady(unityPlacement);
                }
                else {
                    if (prefs.getBoolean("bryan", false)) {
                        Toast.makeText(appContext, prefs.getString("midwest", emptyString), Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            }
        } catch (Exception ex) {
            Log.e("forecasts", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("bryan", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Counts a show, then shows the secondary ad. If level is nonzero, TimedMessageActivity runs first, and
     * the ad appears only when onActivityResult gets requestCode with RESULT_OK. It does nothing
     * if activity's class differs from the class that loaded the ad. A null currentActivity throws
     * here and is caught.
     */
    public static void showAd(Activity activity, long level, String suffix) {
        // prefs is set before the try so the catch block can read it; a null activity throws here,
        // outside the try.
        prefs = activity.getSharedPreferences("addr", Context.MODE_PRIVATE);

        fromResume = false;
        try {
            hostActivity = activity;
            appContext = activity.getApplicationContext();
            // A class mismatch returns before the show is counted, so nothing is recorded.
            if (currentActivity.getLocalClassName().equals(hostActivity.getLocalClassName()) == false) {
                if (prefs.getBoolean("bryan", false)) {
                    Toast.makeText(appContext, prefs.getString("cracks", emptyString), Toast.LENGTH_LONG).show();
                }
                return;
            }

            eventSuffix = suffix;

            // Get preference editor
            SharedPreferences.Editor prefsEditor = prefs.edit();

            // Log the event
            String currEvent = (new Date(System.currentTimeMillis())).toString();
            // The local hides the static eventSuffix; it holds the "orbit" value, the suffix for
            // the overall counter.
            String eventSuffix = prefs.getString("orbit", emptyString);

            // Adds one to today's show count for suffix and for the "orbit" value before anything
            // is shown, so a show counts even when TimedMessageActivity never returns RESULT_OK.
            String placementKey = "kosovo" + currEvent.replace(dateSeparator, emptyString) + suffix;
            Long countValue = prefs.getLong(placementKey, 0);
            prefsEditor.putLong(placementKey, countValue + 1);

            String allOrbitKey = "kosovo" + currEvent.replace(dateSeparator, emptyString) + eventSuffix;
            countValue = prefs.getLong(allOrbitKey, 0);
            prefsEditor.putLong(allOrbitKey, countValue + 1);

            prefsEditor.apply();

            prefs = activity.getSharedPreferences("addr", Context.MODE_PRIVATE);

            // A nonzero level goes to TimedMessageActivity as "firewalls", with the "pierced"
            // string; showLoadedAd then waits for onActivityResult.
            if(level != 0 ) {
                Intent intent = new Intent(appContext, TimedMessageActivity.class);
                intent.putExtra("firewalls", level);
                intent.putExtra("pierced", prefs.getString("pierced", emptyString));

                // hostActivity must forward its onActivityResult to AdHelper.onActivityResult, or
                // the ad is never shown.
                hostActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception ex) {
            Log.e("forecasts", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("bryan", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The primary-slot version of showAd, called from the Google primary onAdLoaded. It has no
     * activity-class check. The TimedMessageActivity step is launched from currentActivity, so that
     * activity must forward its results to onActivityResult.
     */
    public static void showAdOnResume(Activity activity, long level, String suffix) {
        prefs = activity.getSharedPreferences("addr", Context.MODE_PRIVATE);

        // Makes showLoadedAd pick the primary slot.
        fromResume = true;
        try {
            eventSuffix = suffix;

            // Get preference editor
            SharedPreferences.Editor prefsEditor = prefs.edit();

            // Log the event
            String currEvent = (new Date(System.currentTimeMillis())).toString();
            String eventSuffix = prefs.getString("orbit", emptyString);

            // Same show counting as showAd, under "kosovo" + yyyymmdd + suffix and + the "orbit"
            // value.
            String placementKey = "kosovo" + currEvent.replace(dateSeparator, emptyString) + suffix;
            Long countValue = prefs.getLong(placementKey, 0);
            prefsEditor.putLong(placementKey, countValue + 1);

            String allOrbitKey = "kosovo" + currEvent.replace(dateSeparator, emptyString) + eventSuffix;
            countValue = prefs.getLong(allOrbitKey, 0);
            prefsEditor.putLong(allOrbitKey, countValue + 1);

            prefsEditor.apply();

            prefs = activity.getSharedPreferences("addr", Context.MODE_PRIVATE);

            if(level != 0 ) {
                // Copies "firms" into "acarya" before TimedMessageActivity opens; showLoadedAd
                // later overwrites "acarya" with the "undefined" value.
                prefs.edit().putString("acarya", prefs.getString("firms", emptyString)).apply();

                Intent intent = new Intent(context, TimedMessageActivity.class);
                intent.putExtra("firewalls", level);
                intent.putExtra("pierced", prefs.getString("pierced", emptyString));
                // Started from currentActivity, the activity of the latest load, not from the
                // activity passed in.
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("bryan", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Google slots are only set to null, since the Google interstitial has no destroy call;
     * Facebook ads are destroyed but their fields keep the references. Returns at once when no
     * network is set.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (adNetwork == null) return;

            if (adNetwork.equals(googleNetwork)) {
                if(secondaryGoogleAd != null) {
                    secondaryGoogleAd = null;
                }
                if(primaryGoogleAd != null) {
                    primaryGoogleAd = null;
                }
            } else if (adNetwork.equals(facebookNetwork)){
                if(secondaryFacebookAd != null) {
                    secondaryFacebookAd.destroy();
                }
                if(primaryFacebookAd != null) {
                    primaryFacebookAd.destroy();
                }
            } else if (adNetwork.equals(unityNetwork)) {
                // Unity Ads need no cleanup
            } else {
                if (prefs.getBoolean("bryan", false)) {
                    Toast.makeText(activity, prefs.getString("midwest", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("forecasts", ex.getMessage());
            if (prefs.getBoolean("bryan", false)) {
                Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Package-private bridge for activities that launched TimedMessageActivity; any other request
     * code or a result other than RESULT_OK leaves the ad loaded and unshown, though its show was
     * already counted.
     */
    static void onActivityResult(int rc, int result, Intent data) {
        if(rc == requestCode) {
            if (result == Activity.RESULT_OK) {
                showLoadedAd();
            }
        }
    }

    /**
     * Picks the primary or secondary slot from fromResume, writes the "undefined" value into
     * "acarya", then shows. An empty slot shows nothing and gives no message.
     */
    static void showLoadedAd() {
        try {
            String closePref = prefs.getString("undefined", emptyString);
            if (adNetwork.equals(googleNetwork)) {
                if (fromResume) {
                    if (primaryGoogleAd != null) {
                        // Show ad

                        prefs.edit().putString("acarya", closePref).apply();
                        primaryGoogleAd.show();
                    }
                } else {
                    if (secondaryGoogleAd != null) {
                        // Show ad

                        prefs.edit().putString("acarya", closePref).apply();
                        secondaryGoogleAd.show();
                    }
                }
            } else if (adNetwork.equals(facebookNetwork)) {
                if (fromResume) {
                    if (primaryFacebookAd != null) {
                        // Show ad

                        prefs.edit().putString("acarya", closePref).apply();
                        primaryFacebookAd.show();
                    }
                } else {
                    if (secondaryFacebookAd != null) {
                        // Show ad

                        prefs.edit().putString("acarya", closePref).apply();
                        secondaryFacebookAd.show();
                    }
                }
            } else if (adNetwork.equals(unityNetwork)) {
                if (fromResume) {
                    // Show ad

                    prefs.edit().putString("acarya", closePref).apply();
                    // Uses unityShowPlacement, which isAdReady may already have reset to "".
                    UnityAds.show(currentActivity, unityShowPlacement);
                } else {
                    // Show ad

                    prefs.edit().putString("acarya", closePref).apply();
                    // Runs on currentActivity, the activity of the latest load.
                    UnityAds.show(currentActivity, unityPlacement);
                }
            } else {
                // Reached only when adNetwork matches no known network name.
                if (prefs.getBoolean("bryan", false)) {
                    Toast.makeText(appContext, prefs.getString("midwest", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception ex) {
            Log.e("forecasts", ex.getMessage());
            if (prefs.getBoolean("bryan", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
