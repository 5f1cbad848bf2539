/*
 * Runs after the completion animation ends and launches BatteryFullScreenAdCoroutine in the
 * activity's lifecycle scope.
 */
package app.boost.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import com.wellalia.secure.boost.BatteryActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BatteryPostRunnable implements Runnable {
    public final BatteryActivity activity;

    @Override
    public final void run() {
        // The lifecycle scope cancels this coroutine if the activity is destroyed before it
        // completes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryFullScreenAdCoroutine(activity, null));
    }

    public BatteryPostRunnable(BatteryActivity activity) {
        this.activity = activity;
    }
}
