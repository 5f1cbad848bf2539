// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd: ad.nav.AdManager
// reads its headline, body, call to action, icon (NativeAd.Image.getDrawable) and media content;
// ad.nav.LoadNavAdListener implements NativeAd.OnNativeAdLoadedListener. The stand-in ad holds no
// content, so every getter answers null.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
    public NativeAd() {
    }

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public abstract static class Image {
        public Image() {
        }

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
