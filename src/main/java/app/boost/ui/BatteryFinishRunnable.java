package app.boost.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;

/**
 * Switches from the scanning animation to the per-app closing view, then starts the step timer.
 */
public final class BatteryFinishRunnable implements Runnable {
    public final BatteryActivity activity;

    @Override
    public final void run() {
        BatteryActivity activity = this.activity;
        ((LottieAnimationView) activity.findViewById(R.id.animation1)).cancelAnimation();
        ((LottieAnimationView) activity.findViewById(R.id.animation1)).setVisibility(8);
        ((TextView) activity.findViewById(R.id.tv_animation)).setVisibility(8);

        ((TextView) activity.findViewById(R.id.kill_app)).setVisibility(0);
        ((ImageView) activity.findViewById(R.id.app_icon)).setVisibility(0);

        ((TextView) activity.findViewById(R.id.app_name)).setVisibility(0);
        ((LottieAnimationView) activity.findViewById(R.id.animation2)).setVisibility(0);
        ((LottieAnimationView) activity.findViewById(R.id.animation2)).playAnimation();

        // The timer drives BatteryStepConsumer, which relies on the views made visible above.
        activity.startTimer();
    }

    public BatteryFinishRunnable(BatteryActivity activity) {
        this.activity = activity;
    }
}
