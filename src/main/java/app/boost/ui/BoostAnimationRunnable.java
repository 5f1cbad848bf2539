/*
 * Switches the boost screen from its first stage to its second. It stops and hides the first
 * Lottie animation and its caption, reveals the app icon, name and kill text, and plays the second
 * animation. Only then does it call startTimer. It touches views, so it must run on the main
 * thread.
 */
package app.boost.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BoostActivity;

public final class BoostAnimationRunnable implements Runnable {
   public final BoostActivity activity;

   public BoostAnimationRunnable(BoostActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      ((LottieAnimationView)activity.findViewById(R.id.animation1)).cancelAnimation();
      ((LottieAnimationView)activity.findViewById(R.id.animation1)).setVisibility(View.GONE);
      ((TextView)activity.findViewById(R.id.tv_animation)).setVisibility(View.GONE);
      ((TextView)activity.findViewById(R.id.kill_app)).setVisibility(View.VISIBLE);
      ((ImageView)activity.findViewById(R.id.app_icon)).setVisibility(View.VISIBLE);
      ((TextView)activity.findViewById(R.id.app_name)).setVisibility(View.VISIBLE);
      ((LottieAnimationView)activity.findViewById(R.id.animation2)).setVisibility(View.VISIBLE);
      ((LottieAnimationView)activity.findViewById(R.id.animation2)).playAnimation();
      // startTimer is called last, after the second animation is already visible and playing.
      activity.startTimer();
   }
}
