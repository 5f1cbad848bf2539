package app.recommend;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellalia.secure.recommend.RecommendActivity;

/**
 * Keeps a reference to the recommend activity.
 */
public final class ActivityHolder {
    public final RecommendActivity activity;

    public ActivityHolder(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    /** Set as the rows' btn_jump child-click listener; the tree holds no action for it. */
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    }
}
