// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a load with an ad unit id
// loads at once and reports it, an empty id reports an invalid request; show reports the ad opened.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null && !adUnitId.isEmpty();
        if (loaded) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            listener.onAdOpened();
        }
    }
}
