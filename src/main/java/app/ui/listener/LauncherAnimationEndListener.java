package app.ui.listener;

import android.animation.ValueAnimator;

import com.wellalia.secure.setting.StartActivity;

/**
 * Starts the ad flow once the short launcher animation reaches its end.
 */
public final class LauncherAnimationEndListener implements ValueAnimator.AnimatorUpdateListener {
    public final StartActivity activity;

    public LauncherAnimationEndListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        StartActivity startActivity = this.activity;
        int i2 = StartActivity.DEFAULT_FLAGS;
        // Exact 1.0 holds only on the final frame, so the launch happens once per run.
        if (valueAnimator.getAnimatedFraction() == 1.0f) {
            b.j.b.d.h_2.Z(f.q.o_2.a(startActivity), null, null, new StartAdCoroutine(startActivity, null), 3, null);
        }
    }
}
