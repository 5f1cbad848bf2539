package app.recommend;

import com.wellalia.secure.recommend.RecommendActivity;

/**
 * Keeps a reference to the recommend activity.
 */
public final class ActivityHolder {
    public final RecommendActivity activity;

    public ActivityHolder(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }
}
