// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: ad.nav.NavAdListener
// subclasses it and overrides onAdClicked and onAdFailedToLoad; AdLoader calls onAdFailedToLoad
// when a native load fails.
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
