// Stand-in for the ad service's full-screen ad: no network. loadAd leaves it loaded at once; show
// only logs, and uses the ad up, as a shown interstitial is.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The request is ignored; a real ad becomes loaded only after an asynchronous fetch.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "stand-in shows no ad for unit " + adUnitId);
        loaded = false;
    }
}
