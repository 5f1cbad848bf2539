/*
 * Animator listener for the finish animation on CleanAnimActivity; it acts only on the frame whose
 * animated fraction equals 1. On that frame it stops the finish Lottie view, posts a
 * CleanFinishEvent with total minus size on the default EventBus, and launches
 * ShowFullScreenAdCoroutine, which starts the ad and the navigation away.
 */
package app.clean.listener;

import android.animation.ValueAnimator;

import androidx.lifecycle.LifecycleOwnerKt;

import app.clean.event.CleanFinishEvent;
import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.clean.ui.CleanAnimActivity;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.EventBus;

public final class FinishAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanAnimActivity activity;

    public FinishAnimListener(CleanAnimActivity cleanAnimActivity) {
        this.activity = cleanAnimActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CleanAnimActivity cleanAnimActivity = this.activity;
        if (valueAnimator.getAnimatedFraction() == 1.0f) {
            ((LottieAnimationView) cleanAnimActivity.findViewById(R.id.anim_finish)).cancelAnimation();
            // Example: total 500 and size 200 post an event carrying 300.
            EventBus.getDefault().post(new CleanFinishEvent(cleanAnimActivity.total - cleanAnimActivity.size));
            // Launching in the activity's lifecycle scope ties this coroutine and its children to
            // the activity, so they are cancelled when the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(cleanAnimActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowFullScreenAdCoroutine(cleanAnimActivity, null));
        }
    }
}
