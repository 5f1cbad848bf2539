package app.boost.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import com.wellalia.secure.boost.BatteryActivity;
import com.shared.async.util.CoroutineLaunchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Handles the Stop button of the battery confirm dialog: it clears the leaving flag, closes the
 * dialog, logs the exit and starts the exit coroutine in the activity's lifecycle scope.
 */
public final class BatteryStopClickHandler implements Function2<DialogInterface, Integer, Unit> {
    public final BatteryActivity activity;

    public BatteryStopClickHandler(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface, Integer i) {
        BatteryActivity batteryActivity = this.activity;
        // The flag is cleared before dismissing, so a later back press is treated as a fresh
        // request.
        batteryActivity.leaving = false;
        dialogInterface.dismiss();
        EventTracker.Companion.getInstance().logFunctioningExit(PageFunction.BATTERY);
        // Being in the lifecycle scope, the exit work is cancelled if the activity is destroyed
        // first.
        CoroutineLaunchers.launch(LifecycleOwnerKt.getLifecycleScope(batteryActivity), null, null, new BatteryExitCoroutine(batteryActivity, null), 3, null);
        return Unit.INSTANCE;
    }
}
