// Stand-in for Google Mobile Ads' com.google.android.gms.ads.VideoOptions: ad.nav.AdManager builds
// one with setStartMuted(true) for the native ad options. It carries nothing.
package com.google.android.gms.ads;

public class VideoOptions {
    VideoOptions() {
    }

    public static class Builder {
        public Builder() {
        }

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
