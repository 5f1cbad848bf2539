/*
 * Moves the CPU screen from its intro animation to the per-app display. It hides animation1 and
 * its label, shows the kill_app text, icon, name and animation2, plays animation2, and then starts
 * the activity's step timer.
 */
package app.boost.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.CpuActivity;

public final class CpuFinishRunnable implements Runnable {
    public final CpuActivity activity;

    @Override
    public final void run() {

        ((LottieAnimationView) activity.findViewById(R.id.animation1)).cancelAnimation();
        ((LottieAnimationView) activity.findViewById(R.id.animation1)).setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.tv_animation)).setVisibility(View.GONE);

        ((TextView) activity.findViewById(R.id.kill_app)).setVisibility(View.VISIBLE);
        ((ImageView) activity.findViewById(R.id.app_icon)).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.app_name)).setVisibility(View.VISIBLE);

        ((LottieAnimationView) activity.findViewById(R.id.animation2)).setVisibility(View.VISIBLE);
        ((LottieAnimationView) activity.findViewById(R.id.animation2)).playAnimation();

        // The timer starts only after the views are visible, so the first step shows its app in
        // views that can already be seen.
        activity.startTimer();
    }

    public CpuFinishRunnable(CpuActivity activity) {
        this.activity = activity;
    }
}
