/*
 * RecyclerView adapter for the recommend list with two row kinds keyed by RecommendItem.itemType.
 * Type 0 inflates item_recommend and shows the content text, jump label and icon; type 1 inflates
 * item_layout_ad and hosts a native ad view. The adapter starts with no data, so items are
 * supplied later.
 */
package app.recommend;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellalia.secure.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RecommendAdapter extends BaseMultiItemQuickAdapter {
    public RecommendAdapter() {
        super((List) null);
        // These type numbers must match the values items return from getItemType.
        addItemType(0, R.layout.item_recommend);
        addItemType(1, R.layout.item_layout_ad);
    }

    @Override
    public void convert(BaseViewHolder holder, Object entity) {
        RecommendItem recommendItem = (RecommendItem) entity;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(recommendItem, "item");
        int itemViewType = holder.getItemViewType();
        // Any type other than 0 or 1 binds nothing.
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.ad_container);
                // Clearing first keeps a recycled ad row from showing an earlier ad, and a row
                // without an ad stays empty. addView throws IllegalStateException if the ad view
                // already has a parent.
                frameLayout.removeAllViews();
                NativeAdView nativeAdView = recommendItem.nativeAd;
                if (nativeAdView != null) {
                    frameLayout.addView(nativeAdView);
                    frameLayout.invalidate();
                    return;
                }
                return;
            }
            return;
        }
        holder.setText(R.id.tv_content, recommendItem.content);
        holder.setText(R.id.tv_jump, recommendItem.jumpText);
        Glide.with(getContext()).load(recommendItem.iconRes).into((ImageView) holder.getView(R.id.iv_result_icon));
        // Only the row at adapter position 1 plays the jump-button animation.
        if (holder.getAdapterPosition() == 1) {
            ((LottieAnimationView) holder.getView(R.id.btn_jump)).playAnimation();
        }
    }
}
