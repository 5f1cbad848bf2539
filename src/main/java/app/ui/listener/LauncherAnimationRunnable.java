/*
 * Runnable for the start screen that slides animate_view along X to the full width of ll_content
 * over a stored number of seconds. It attaches the listener that starts the ad coroutine when the
 * slide ends, and it keeps the animator on the activity as firstAnimator.
 */
package app.ui.listener;

import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import app.settings.SettingsStore;
import com.wellalia.secure.R;
import com.wellalia.secure.setting.StartActivity;

public final class LauncherAnimationRunnable implements Runnable {
    public final StartActivity activity;

    public LauncherAnimationRunnable(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public final void run() {
        StartActivity startActivity = this.activity;
        // The width is read when the runnable runs, so it must run after layout; a width of 0
        // gives a target of 0 and no visible slide.
        ObjectAnimator animator = ObjectAnimator.ofFloat(startActivity.findViewById(R.id.animate_view), "translationX", new float[]{(float) ((LinearLayout) startActivity.findViewById(R.id.ll_content)).getWidth()});
        SettingsStore store = SettingsStore.getInstance(startActivity);
        // If launcher_anim_start_time is not stored, the default of 12 gives 12 × 1000 = 12000 ms.
        SharedPreferences prefs = store.prefs;
        // stored duration is in seconds
        animator.setDuration(1000 * prefs.getInt("launcher_anim_start_time", 12));
        animator.start();
        animator.addUpdateListener(new LauncherAnimationCompleteListener(startActivity));
        startActivity.firstAnimator = animator;
    }
}
