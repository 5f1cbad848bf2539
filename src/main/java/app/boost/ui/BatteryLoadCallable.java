/*
 * Callable wrapper whose call() returns RunningApp.getRunningApps for the held BatteryActivity,
 * typed as Object, on whichever thread invokes it.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BatteryActivity;

import java.util.concurrent.Callable;

public final class BatteryLoadCallable implements Callable<Object> {
    public final BatteryActivity batteryActivity;

    public BatteryLoadCallable(BatteryActivity batteryActivity) {
        this.batteryActivity = batteryActivity;
    }

    @Override
    public final Object call() {
        return RunningApp.getRunningApps(batteryActivity);
    }
}
