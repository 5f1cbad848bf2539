/*
 * Runnable that, when run, launches a CpuAdCoroutine for the CPU activity in that activity's
 * lifecycle scope, with no extra context and default start, so the coroutine is cancelled when the
 * activity's lifecycle is destroyed.
 */
package app.boost.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import com.wellalia.secure.boost.CpuActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ScopeLaunchRunnable implements Runnable {
    public final CpuActivity activity;

    public ScopeLaunchRunnable(CpuActivity cpuActivity) {
        this.activity = cpuActivity;
    }

    @Override
    public final void run() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CpuAdCoroutine(activity, null));
    }
}
