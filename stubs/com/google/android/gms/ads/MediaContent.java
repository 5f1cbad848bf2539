// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MediaContent: only passed from
// NativeAd.getMediaContent() to MediaView.setMediaContent() by ad.nav.AdManager.
package com.google.android.gms.ads;

public interface MediaContent {
}
