// Stand-in for the Google Mobile Ads AdListener: plain callbacks, no ad service behind them.
package com.google.android.gms.ads;

/**
 * Callbacks of an ad load. Both do nothing unless overridden.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
