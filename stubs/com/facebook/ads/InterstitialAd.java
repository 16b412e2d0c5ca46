// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a load with a
// placement id loads at once and reports it, an empty id reports an error; show reports display.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = placementId != null && !placementId.isEmpty();
        if (loaded) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, new AdError("No placement id"));
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (loaded) {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        }
        return loaded;
    }

    public void destroy() {
        loaded = false;
    }
}
