package app.boost.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.CpuActivity;

/**
 * CPU counterpart of BatteryFinishRunnable. It swaps the scanning animation for the per-app
 * closing view.
 */
public final class CpuFinishRunnable implements Runnable {
    public final CpuActivity activity;

    @Override
    public final void run() {
        CpuActivity activity = this.activity;

        ((LottieAnimationView) activity.findViewById(R.id.animation1)).cancelAnimation();
        ((LottieAnimationView) activity.findViewById(R.id.animation1)).setVisibility(8);
        ((TextView) activity.findViewById(R.id.tv_animation)).setVisibility(8);

        ((TextView) activity.findViewById(R.id.kill_app)).setVisibility(0);
        ((ImageView) activity.findViewById(R.id.app_icon)).setVisibility(0);
        ((TextView) activity.findViewById(R.id.app_name)).setVisibility(0);

        ((LottieAnimationView) activity.findViewById(R.id.animation2)).setVisibility(0);
        ((LottieAnimationView) activity.findViewById(R.id.animation2)).playAnimation();

        // The timer ticks drive CpuStepConsumer through the item list.
        activity.startTimer();
    }

    public CpuFinishRunnable(CpuActivity activity) {
        this.activity = activity;
    }
}
