/*
 * Update listener on the completion animation. On the frame whose animated fraction is exactly
 * 1.0, it posts BoostAdLauncher on the anim_complete view to run 300 ms later. Earlier frames do
 * nothing.
 */
package app.boost.ui;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BoostActivity;

public final class BoostAnimationEndListener implements ValueAnimator.AnimatorUpdateListener {
    public final BoostActivity boostActivity;

    public BoostAnimationEndListener(BoostActivity boostActivity) {
        this.boostActivity = boostActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (valueAnimator.getAnimatedFraction() == 1.0f) {
            ((LottieAnimationView) boostActivity.findViewById(R.id.anim_complete)).postDelayed(new BoostAdLauncher(boostActivity), 300);
        }
    }
}
