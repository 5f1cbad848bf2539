/*
 * Mutable row model for the recommend list: itemType picks the row layout, and the other fields
 * feed the text, icon and optional native ad.
 */
package app.recommend;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendItem implements MultiItemEntity {
    public String category;
    public String content;
    public Integer iconRes;
    public Integer itemType;
    public String jumpText;
    public NativeAdView nativeAd;

    @Override
    public int getItemType() {
        Integer num = this.itemType;
        // A null itemType throws here, so each item must set it before the adapter reads it.
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
