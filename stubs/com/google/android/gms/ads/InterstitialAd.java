// Stand-in for an ad service's full-screen ad (not rebuilt: a plain stand-in that lets the app
// run). A load makes an ad ready; showing it only logs, and uses it up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        ready = true;
    }

    /**
     * Whether an ad is loaded and not yet shown.
     */
    public boolean isLoaded() {
        return ready;
    }

    /**
     * Shows the loaded ad, once.
     */
    public void show() {
        if (ready) {
            ready = false;
            Log.d("InterstitialAd", "shown " + adUnitId);
        }
    }
}
