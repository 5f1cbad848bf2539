/*
 * Per-frame animator listener that counts the size shown on CleanAnimActivity down to zero and
 * then swaps the cleaning animation for the finish animation. On each frame it first shows the
 * current lastSize and then lowers it by step, stopping at 0. A frame that finds lastSize at 0 or
 * below stops the cleaning Lottie view, hides the cleaning layout, and makes the finish view
 * visible and plays it.
 */
package app.clean.listener;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.clean.ui.CleanAnimActivity;
import ad.nav.ByteFormatter;

public final class CountdownAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanAnimActivity activity;

    /**
     * The amount taken off lastSize on each frame. A step of 0 leaves a positive lastSize
     * unchanged, so the swap to the finish animation never happens.
     */
    public final long step;

    public CountdownAnimListener(CleanAnimActivity cleanAnimActivity, long step) {
        this.activity = cleanAnimActivity;
        this.step = step;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CleanAnimActivity cleanAnimActivity = this.activity;
        long step = this.step;
        ((TextView) cleanAnimActivity.findViewById(R.id.tv_size)).setText(ByteFormatter.formatSize(cleanAnimActivity.lastSize));
        // Count the shown size down by one step per frame, then switch to the finish animation
        long current = cleanAnimActivity.lastSize;
        // Example: lastSize 250 and step 100 go to 150, then 50, then -50, which is clamped to 0.
        // The next frame shows 0 and takes the swap branch.
        if (current > 0) {
            long remaining = current - step;
            cleanAnimActivity.lastSize = remaining;
            if (remaining < 0) {
                cleanAnimActivity.lastSize = 0L;
            }
        } else if (current <= 0) {
            ((LottieAnimationView) cleanAnimActivity.findViewById(R.id.anim_cleaning)).cancelAnimation();
            ((RelativeLayout) cleanAnimActivity.findViewById(R.id.rl_cleaning)).setVisibility(View.GONE);
            ((LottieAnimationView) cleanAnimActivity.findViewById(R.id.anim_finish)).setVisibility(View.VISIBLE);
            ((LottieAnimationView) cleanAnimActivity.findViewById(R.id.anim_finish)).playAnimation();
        }
    }
}
