/*
 * Animator listener for FirstCleanActivity's intro Lottie animation. While the animation is still
 * running it does nothing. When a frame reports a fraction of exactly 1, it reveals the clean
 * layout, which holds the screen's real content, and it stops the Lottie view and sets it to GONE.
 * Each of these views is looked up by its id on that frame instead of being kept in a field.
 */
package app.clean.listener;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.clean.ui.FirstCleanActivity;

public final class FirstCleanAnimListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * The screen whose views are changed. It is set once in the constructor and read again on
     * every frame.
     */
    public final FirstCleanActivity activity;

    public FirstCleanAnimListener(FirstCleanActivity firstCleanActivity) {
        this.activity = firstCleanActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FirstCleanActivity firstCleanActivity = this.activity;
        // Only the last frame acts. The clean layout is made visible, and the lottie view is
        // stopped and removed from layout.
        if (valueAnimator.getAnimatedFraction() == 1.0f) {
            ConstraintLayout constraintLayout = (ConstraintLayout) firstCleanActivity.findViewById(R.id.layout_clean);
            constraintLayout.setVisibility(View.VISIBLE);
            ((LottieAnimationView) firstCleanActivity.findViewById(R.id.lottieView)).cancelAnimation();
            LottieAnimationView lottieAnimationView = (LottieAnimationView) firstCleanActivity.findViewById(R.id.lottieView);
            lottieAnimationView.setVisibility(View.GONE);
        }
    }
}
