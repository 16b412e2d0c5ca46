// Stand-in for the Unity Ads SDK (an ad service, not rebuilt): initialize with a game id makes
// ready, and reports, each placement asked for with isReady; show reports the start and a
// completed view to the listener given last.
package com.unity3d.ads;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        if (gameId.isEmpty()) {
            listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "No game id");
            return;
        }
        ready.addAll(asked);
        for (String placementId : asked) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.contains(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
