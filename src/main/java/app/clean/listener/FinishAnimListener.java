package app.clean.listener;

import android.animation.ValueAnimator;

import app.clean.event.CleanFinishEvent;
import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.clean.ui.CleanAnimActivity;

public final class FinishAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final CleanAnimActivity activity;

    public FinishAnimListener(CleanAnimActivity cleanAnimActivity) {
        this.activity = cleanAnimActivity;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        CleanAnimActivity cleanAnimActivity = this.activity;
        int flag = CleanAnimActivity.DEFAULT_FLAG;
        // Acts only on the last frame, when the fraction is exactly 1.0; every earlier frame does
        // nothing.
        if (valueAnimator.getAnimatedFraction() == 1.0f) {
            ((LottieAnimationView) cleanAnimActivity.findViewById(R.id.anim_finish)).c();
            // The event carries total minus size; for example, total 500 and size 120 posts 380.
            n.a.a.c.b().f(new CleanFinishEvent(cleanAnimActivity.total - cleanAnimActivity.size));
            // The ad and the next screen are launched only after the finish event has been posted.
            b.j.b.d.h_2.Z(f.q.o_2.a(cleanAnimActivity), null, null, new ShowFullScreenAdCoroutine(cleanAnimActivity, null), 3, null);
        }
    }
}
