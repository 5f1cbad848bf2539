// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest: ad.nav.AdManager builds
// one with new AdRequest.Builder().build() and passes it to AdLoader.loadAd and
// InterstitialAd.load. It carries nothing. failLoads is the stand-in's test switch (the app never
// sets it): while true, every load answers with onAdFailedToLoad instead of an ad.
package com.google.android.gms.ads;

public class AdRequest {
    /** Set by tests only: makes every load fail with a LoadAdError (code 3, no fill). */
    public static volatile boolean failLoads = false;

    AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
