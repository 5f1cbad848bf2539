/*
 * Runnable that starts a one-second version of the launcher slide, moving animate_view to the
 * width of ll_content, with the end listener that launches the start-ad coroutine. The animator is
 * stored as secondAnimator, and that field also stops the slide from starting twice.
 */
package app.ui.listener;

import android.animation.ObjectAnimator;
import android.widget.LinearLayout;

import com.wellalia.secure.R;
import com.wellalia.secure.setting.StartActivity;

public final class LauncherShortAnimationRunnable implements Runnable {
    public final StartActivity activity;

    public LauncherShortAnimationRunnable(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public final void run() {
        StartActivity startActivity = this.activity;
        // onEvent may post this more than once before the first run; the short bar starts once.
        if (startActivity.secondAnimator != null) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(startActivity.findViewById(R.id.animate_view), "translationX", new float[]{(float) ((LinearLayout) startActivity.findViewById(R.id.ll_content)).getWidth()});
        animator.setDuration(1000);
        animator.start();
        animator.addUpdateListener(new LauncherAnimationEndListener(startActivity));
        // Setting this field is what makes the null check above skip any later runs.
        startActivity.secondAnimator = animator;
    }
}
