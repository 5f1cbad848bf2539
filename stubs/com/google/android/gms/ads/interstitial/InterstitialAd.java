// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAd, as
// ad.nav.AdManager uses it: the static load(context, adUnitId, request, callback) and show(activity).
// No network: load answers on the main looper with onAdLoaded(an InterstitialAd with no content),
// or, while AdRequest.failLoads is set, with onAdFailedToLoad(LoadAdError code 3). show does
// nothing visible.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {
    public InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        final boolean fail = AdRequest.failLoads;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    // 3 is the SDK's "no fill" error code.
                    loadCallback.onAdFailedToLoad(new LoadAdError(3));
                } else {
                    loadCallback.onAdLoaded(new InterstitialAd() {
                    });
                }
            }
        });
    }

    public void show(Activity activity) {
    }
}
