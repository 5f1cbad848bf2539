package app.boost.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import com.wellalia.secure.boost.BoostActivity;
import com.shared.async.util.CoroutineLaunchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Stop button: logs the exit and leaves the boost screen.
 */
public final class BoostStopDialogClick implements Function2<DialogInterface, Integer, Unit> {
    public final BoostActivity this$0;

    public BoostStopDialogClick(BoostActivity boostActivity) {
        this.this$0 = boostActivity;
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface, Integer i) {
        this.this$0.backPressed = false;
        dialogInterface.dismiss();
        EventTracker.Companion.getInstance().logFunctioningExit(PageFunction.SPEEDUP);
        // It runs in the lifecycle scope, so it is dropped if the activity is destroyed.
        CoroutineLaunchers.launch(LifecycleOwnerKt.getLifecycleScope(this.this$0), null, null, new BoostExitCoroutine(this.this$0, null), 3, null);
        return Unit.INSTANCE;
    }
}
