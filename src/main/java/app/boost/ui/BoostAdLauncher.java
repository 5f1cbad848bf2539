package app.boost.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import com.wellalia.secure.boost.BoostActivity;

import b.j.b.d.h_2;

/**
 * Launches the boost ad coroutine in the activity lifecycle scope, so it is cancelled if the
 * activity is destroyed.
 */
public final class BoostAdLauncher implements Runnable {
   public final BoostActivity activity;

   public BoostAdLauncher(BoostActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      BoostActivity activity = this.activity;
      h_2.Z(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new BoostAdCoroutine(activity, null), 3, null);
   }
}
