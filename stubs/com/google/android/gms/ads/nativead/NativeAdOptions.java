// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAdOptions:
// ad.nav.AdManager builds one with setVideoOptions for AdLoader.Builder.withNativeAdOptions. It
// carries nothing.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    NativeAdOptions() {
    }

    public static class Builder {
        public Builder() {
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
