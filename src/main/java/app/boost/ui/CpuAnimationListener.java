/*
 * CPU counterpart of the battery completion listener. When anim_complete's animator reaches
 * fraction 1.0, it posts a ScopeLaunchRunnable for the CPU activity to run 300 ms later.
 */
package app.boost.ui;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.CpuActivity;

public final class CpuAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final CpuActivity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Frames before the end are ignored.
        if (animator.getAnimatedFraction() == 1.0F) {
            ((LottieAnimationView) activity.findViewById(R.id.anim_complete)).postDelayed(new ScopeLaunchRunnable(activity), 300L);
        }
    }

    public CpuAnimationListener(CpuActivity activity) {
        this.activity = activity;
    }
}
