/*
 * Stop-button handler for the battery dialog. It clears the activity's leaving flag, closes the
 * dialog, logs a BATTERY exit event and then starts BatteryExitCoroutine.
 */
package app.boost.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import com.wellalia.secure.boost.BatteryActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BatteryStopClickHandler implements Function2<DialogInterface, Integer, Unit> {
    public final BatteryActivity activity;

    public BatteryStopClickHandler(BatteryActivity batteryActivity) {
        this.activity = batteryActivity;
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface, Integer which) {
        // The button index in which is unused, so the handler acts the same for any value.
        BatteryActivity batteryActivity = this.activity;
        batteryActivity.leaving = false;
        dialogInterface.dismiss();
        EventTracker.Companion.getInstance().logFunctioningExit(PageFunction.BATTERY);
        // The coroutine is launched in the activity's lifecycle scope, so it is cancelled if the
        // activity is destroyed before it runs.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(batteryActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryExitCoroutine(batteryActivity, null));
        return Unit.INSTANCE;
    }
}
