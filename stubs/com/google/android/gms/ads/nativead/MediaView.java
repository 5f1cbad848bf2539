// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.MediaView: the ad_media view
// of the native ad layouts (inflated, hence the (Context, AttributeSet) constructor);
// ad.nav.AdManager calls setMediaContent. A plain FrameLayout that shows nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }
}
