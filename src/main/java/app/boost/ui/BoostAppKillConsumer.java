/*
 * Timer tick handler that walks the activity's items one per tick, using the shared phase field as
 * the index, and then switches the screen to the completion animation. Each tick below the list
 * size shows that item's icon via Glide, its name and a progress text, then advances phase. The
 * tick value itself is unused, and ticks arriving while the activity is finishing do nothing.
 */
package app.boost.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BoostActivity;

import io.reactivex.functions.Consumer;

public final class BoostAppKillConsumer implements Consumer<Long> {
    public final BoostActivity boostActivity;

    public BoostAppKillConsumer(BoostActivity boostActivity) {
        this.boostActivity = boostActivity;
    }

    @Override
    public final void accept(Long tick) {
        if (!boostActivity.isFinishing()) {
            // With phase 2 and 5 items, item 2 is shown and the progress text gets 3 and 5. An
            // empty list skips straight to the completion branch on the first tick.
            if (boostActivity.phase < boostActivity.items.size()) {
                Glide.with(boostActivity).load(boostActivity.items.get(boostActivity.phase).icon).into((ImageView) boostActivity.findViewById(R.id.app_icon));
                ((TextView) boostActivity.findViewById(R.id.app_name)).setText(boostActivity.items.get(boostActivity.phase).appName);
                ((TextView) boostActivity.findViewById(R.id.kill_app)).setText(boostActivity.getString(R.string.app_closed, new Object[]{Integer.valueOf(boostActivity.phase + 1), Integer.valueOf(boostActivity.items.size())}));
                boostActivity.phase++;
                return;
            }
            // This is reached on the first tick where phase equals the list size. The timer is
            // stopped before any views are swapped.
            boostActivity.stopTimer();
            // phase moves past the list, so a timer restarted later (onResume, "continue") lets no
            // tick through and the completion runs once.
            boostActivity.phase++;
            ((LottieAnimationView) boostActivity.findViewById(R.id.animation2)).cancelAnimation();
            ((LottieAnimationView) boostActivity.findViewById(R.id.animation2)).setVisibility(View.GONE);
            ((TextView) boostActivity.findViewById(R.id.app_name)).setVisibility(View.GONE);
            ((ImageView) boostActivity.findViewById(R.id.app_icon)).setVisibility(View.GONE);
            ((TextView) boostActivity.findViewById(R.id.kill_app)).setVisibility(View.GONE);
            ((LottieAnimationView) boostActivity.findViewById(R.id.anim_complete)).setVisibility(View.VISIBLE);
            ((LottieAnimationView) boostActivity.findViewById(R.id.anim_complete)).playAnimation();
            ((LottieAnimationView) boostActivity.findViewById(R.id.anim_complete)).resumeAnimation();
            // listens for the end of the completion animation
            ((LottieAnimationView) boostActivity.findViewById(R.id.anim_complete)).addAnimatorUpdateListener(new BoostAnimationEndListener(boostActivity));
        }
    }
}
