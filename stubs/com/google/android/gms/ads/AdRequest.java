// Stand-in for the Google Mobile Ads AdRequest: holds nothing, since no ad is ever requested.
package com.google.android.gms.ads;

/**
 * An ad request, made with Builder.
 */
public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
