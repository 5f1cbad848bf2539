/*
 * Stop-button handler for the boost dialog. It clears backPressed, closes the dialog, logs a
 * SPEEDUP exit event, then launches BoostExitCoroutine in the activity's lifecycle scope, which
 * cancels the coroutine if the activity is destroyed first. The button index is ignored.
 */
package app.boost.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import com.wellalia.secure.boost.BoostActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BoostStopDialogClick implements Function2<DialogInterface, Integer, Unit> {
    public final BoostActivity boostActivity;

    public BoostStopDialogClick(BoostActivity boostActivity) {
        this.boostActivity = boostActivity;
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface, Integer which) {
        this.boostActivity.backPressed = false;
        dialogInterface.dismiss();
        // The event is logged before the launch, so it is recorded even if the exit coroutine is
        // later cancelled.
        EventTracker.Companion.getInstance().logFunctioningExit(PageFunction.SPEEDUP);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.boostActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BoostExitCoroutine(this.boostActivity, null));
        return Unit.INSTANCE;
    }
}
