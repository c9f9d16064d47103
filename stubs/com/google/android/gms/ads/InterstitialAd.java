// Stand-in for the Google Mobile Ads InterstitialAd: it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never fills: every load is answered at once, on the caller's thread, with
 * onAdFailedToLoad(3), the no-fill code. It is never loaded, so show() shows nothing.
 */
public class InterstitialAd {
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        this.mAdListener.onAdFailedToLoad(3);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
