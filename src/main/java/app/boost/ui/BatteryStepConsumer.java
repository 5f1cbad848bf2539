/*
 * Handles each tick of the battery step timer, walking activity.items with the activity's shared
 * phase index. While items remain, it shows the current app's icon, name and a position text, then
 * advances phase. Once phase reaches the list size, it stops the timer, swaps the per-app views
 * for the completion animation and hooks BatteryAnimationListener to it. Ticks are ignored while
 * the activity is finishing.
 */
package app.boost.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;

import io.reactivex.functions.Consumer;

public final class BatteryStepConsumer implements Consumer {
    public final BatteryActivity activity;

    @Override
    public final void accept(Object value) {
        if (!activity.isFinishing()) {
            // Example with 3 items: ticks at phase 0, 1 and 2 show positions 1/3, 2/3 and 3/3, and
            // the tick at phase 3 takes the else branch. An empty list reaches the else branch on
            // the first tick.
            if (activity.phase < activity.items.size()) {
                Glide.with(activity).load(activity.items.get(activity.phase).icon)
                        .into((ImageView) activity.findViewById(R.id.app_icon));
                ((TextView) activity.findViewById(R.id.app_name)).setText(activity.items.get(activity.phase).appName);
                ((TextView) activity.findViewById(R.id.kill_app))
                        .setText(activity.getString(R.string.app_closed, Integer.valueOf(activity.phase + 1),
                        Integer.valueOf(activity.items.size())));
                // Incremented only after the views are filled, because the text uses phase + 1 as
                // the 1-based position.
                activity.phase++;

            } else {

                // Stopped first so no further tick arrives while the completion views are being
                // set up.
                activity.cancelTimer();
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
                // A new listener is added each time this branch runs, and it acts only when the
                // animation reaches its end.
                LottieAnimationView view = (LottieAnimationView) activity.findViewById(R.id.anim_complete);
                BatteryAnimationListener listener = new BatteryAnimationListener(activity);
                // registers the update listener on the view's animator
                view.addAnimatorUpdateListener(listener);
            }
        }
    }

    public BatteryStepConsumer(BatteryActivity activity) {
        this.activity = activity;
    }
}
