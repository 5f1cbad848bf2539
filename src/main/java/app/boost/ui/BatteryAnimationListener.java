/*
 * Waits for the completion animation's animator to reach its end, then posts a BatteryPostRunnable
 * on the anim_complete view to run 300 ms later.
 */
package app.boost.ui;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;

public final class BatteryAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BatteryActivity activity;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Only an update at the very end of the animation passes; earlier frames do nothing.
        if (animator.getAnimatedFraction() == 1.0F) {
            ((LottieAnimationView) activity.findViewById(R.id.anim_complete)).postDelayed(new BatteryPostRunnable(activity), 300L);
        }
    }

    public BatteryAnimationListener(BatteryActivity activity) {
        this.activity = activity;
    }
}
