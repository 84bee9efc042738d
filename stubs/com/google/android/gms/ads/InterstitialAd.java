// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no network and nothing shown; a load
// makes one ad ready, a show uses it up, and each call logs its ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private boolean ready;

    /**
     * The context is ignored here, whereas the SDK's interstitial needs one to show its ad.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ready at once and with no AdListener callback, unlike the SDK, which loads asynchronously
     * and reports the result to its listener.
     */
    public void loadAd(AdRequest request) {
        ready = true;
        Log.i("Ads", "interstitial loaded: " + adUnitId);
    }

    public void show() {
        Log.i("Ads", (ready ? "interstitial shown: " : "interstitial not ready: ") + adUnitId);
        ready = false;
    }
}
