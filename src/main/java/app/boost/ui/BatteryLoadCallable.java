package app.boost.ui;

import com.wellalia.secure.boost.BatteryActivity;

import java.util.concurrent.Callable;

/**
 * Loads the running apps for the battery screen, to be run off the main thread by its caller.
 */
public final class BatteryLoadCallable implements Callable<Object> {
    public final BatteryActivity this$0;

    public BatteryLoadCallable(BatteryActivity batteryActivity) {
        this.this$0 = batteryActivity;
    }

    @Override
    public final Object call() {
        BatteryActivity batteryActivity = this.this$0;
        // The activity is passed as the context for the lookup.
        return RunningApp.getRunningApps(batteryActivity);
    }
}
