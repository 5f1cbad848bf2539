/*
 * Update listener for the launcher's long slide animation. On each frame it checks the animated
 * fraction, and once that fraction is exactly 1 it launches the start-ad coroutine in the start
 * activity's lifecycle scope. That scope cancels the coroutine if the activity is destroyed.
 */
package app.ui.listener;

import android.animation.ValueAnimator;

import androidx.lifecycle.LifecycleOwnerKt;

import com.wellalia.secure.setting.StartActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class LauncherAnimationCompleteListener implements ValueAnimator.AnimatorUpdateListener {
    public final StartActivity activity;

    public LauncherAnimationCompleteListener(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        StartActivity startActivity = this.activity;
        if (valueAnimator.getAnimatedFraction() == 1.0f) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(startActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartAdCoroutine(startActivity, null));
        }
    }
}
