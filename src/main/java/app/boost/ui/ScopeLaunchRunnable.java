package app.boost.ui;

import com.wellalia.secure.boost.CpuActivity;

public final class ScopeLaunchRunnable implements Runnable {
    public final CpuActivity activity;

    public ScopeLaunchRunnable(CpuActivity cpuActivity) {
        this.activity = cpuActivity;
    }

    @Override
    public final void run() {
        int i = CpuActivity.MODE_IDLE;
        j.v.c.h_2.e(activity, "this$0");
        // Launches the ad coroutine in the activity's lifecycle scope, so it is tied to that
        // lifecycle.
        b.j.b.d.h_2.Z(f.q.o_2.a(activity), null, null, new CpuAdCoroutine(activity, null), 3, null);
    }
}
