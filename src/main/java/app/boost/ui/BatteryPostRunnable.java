package app.boost.ui;

import com.wellalia.secure.boost.BatteryActivity;

/**
 * Runs the completion coroutine in the activity's lifecycle scope, so the coroutine is cancelled
 * if the activity is destroyed.
 */
public final class BatteryPostRunnable implements Runnable {
    public final BatteryActivity activity;

    @Override
    public final void run() {
        BatteryActivity activity = this.activity;
        b.j.b.d.h_2.Z(f.q.o_2.a(activity), null, null, new BatteryCompleteCoroutine(activity, null), 3, null);
    }

    public BatteryPostRunnable(BatteryActivity activity) {
        this.activity = activity;
    }
}
