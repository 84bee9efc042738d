/*
 * Wraps one interstitial ad whose unit ID comes from the ad_unit_id string. The constructor starts
 * the first load, and each showAd call displays the current ad and then requests the next one with
 * the same request.
 */
package com.prilanix.scare.friends;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdHelper {

    private InterstitialAd interstitialAd;
    AdRequest adRequest = new AdRequest.Builder().build();

    public InterstitialAdHelper(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.ad_unit_id));
        interstitialAd.loadAd(adRequest);
    }

    public final void showAd() {
        interstitialAd.show();
        interstitialAd.loadAd(adRequest);
    }

}
