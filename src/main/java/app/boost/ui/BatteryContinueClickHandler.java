/*
 * Handles the dialog's continue button: clears the activity's leaving flag, closes the dialog and
 * restarts the step timer.
 */
package app.boost.ui;

import android.content.DialogInterface;

import com.wellalia.secure.boost.BatteryActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BatteryContinueClickHandler implements Function2 {
    public final BatteryActivity activity;

    @Override
    public Object invoke(Object value, Object which) {
        DialogInterface dialog = (DialogInterface) value;
        ((Number) which).intValue();
        activity.leaving = false;
        dialog.dismiss();
        // Phase is not reset here, so the timer picks up from the app where it stopped.
        activity.startTimer();
        return Unit.INSTANCE;
    }

    public BatteryContinueClickHandler(BatteryActivity activity) {
        this.activity = activity;
    }
}
