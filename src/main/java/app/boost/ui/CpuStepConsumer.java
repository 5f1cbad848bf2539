/*
 * Handles each timer tick on the CPU screen, walking activity.items with the activity's phase
 * counter. A tick with phase below the list size loads that app's icon with Glide and sets its
 * name and an R.string.app_closed text built from phase + 1 and the list size, then moves phase
 * on. The first tick at the end stops the timer, hides the per-app views, plays anim_complete and
 * attaches CpuAnimationListener. Ticks are ignored once the activity is finishing.
 */
package app.boost.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.CpuActivity;

import io.reactivex.functions.Consumer;

public final class CpuStepConsumer implements Consumer {
    public final CpuActivity activity;

    @Override
    public final void accept(Object value) {

        if (!activity.isFinishing()) {
            // Example with 2 items: phase 0 shows 1/2, phase 1 shows 2/2, and the tick at phase 2
            // ends the run. An empty list ends on the first tick.
            if (activity.phase < activity.items.size()) {
                Glide.with(activity).load(activity.items.get(activity.phase).icon)
                        .into((ImageView) activity.findViewById(R.id.app_icon));
                ((TextView) activity.findViewById(R.id.app_name)).setText(activity.items.get(activity.phase).appName);
                ((TextView) activity.findViewById(R.id.kill_app))
                        .setText(activity.getString(R.string.app_closed, Integer.valueOf(activity.phase + 1),
                        Integer.valueOf(activity.items.size())));
                // Advanced after the views are set, because the text needs phase + 1 as the
                // 1-based position.
                activity.phase++;

            } else {

                // Stopped before the completion views change, so no tick lands in the middle of
                // the swap.
                activity.stopTimer();
                // phase moves past the list, so a timer restarted later (onResume, "continue") lets
                // no tick through and the completion runs once.
                activity.phase++;
                ((LottieAnimationView) activity.findViewById(R.id.animation2)).cancelAnimation();
                ((LottieAnimationView) activity.findViewById(R.id.animation2)).setVisibility(View.GONE);
                ((TextView) activity.findViewById(R.id.app_name)).setVisibility(View.GONE);
                ((ImageView) activity.findViewById(R.id.app_icon)).setVisibility(View.GONE);
                ((TextView) activity.findViewById(R.id.kill_app)).setVisibility(View.GONE);
                ((LottieAnimationView) activity.findViewById(R.id.anim_complete)).setVisibility(View.VISIBLE);
                ((LottieAnimationView) activity.findViewById(R.id.anim_complete)).playAnimation();
                ((LottieAnimationView) activity.findViewById(R.id.anim_complete)).resumeAnimation();
                // Each pass through this branch adds another listener, and each one acts only at
                // the animation's end.
                LottieAnimationView view = (LottieAnimationView) activity.findViewById(R.id.anim_complete);
                CpuAnimationListener listener = new CpuAnimationListener(activity);
                // registers the update listener on the view's animator
                view.addAnimatorUpdateListener(listener);
            }
        }
    }

    public CpuStepConsumer(CpuActivity activity) {
        this.activity = activity;
    }
}
