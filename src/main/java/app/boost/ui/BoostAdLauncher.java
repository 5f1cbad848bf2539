/*
 * Runnable that starts BoostAdCoroutine in the activity's lifecycle scope. This ties the
 * ad-and-navigate sequence to the activity's lifecycle, so the sequence is cancelled if that
 * lifecycle is destroyed first.
 */
package app.boost.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import com.wellalia.secure.boost.BoostActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BoostAdLauncher implements Runnable {
   public final BoostActivity activity;

   public BoostAdLauncher(BoostActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      // Each run launches a new coroutine, so running this twice shows the ad and navigates twice.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BoostAdCoroutine(activity, null));
   }
}
