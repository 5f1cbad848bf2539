/*
 * Continue-button handler for the boost dialog. It clears backPressed, closes the dialog and
 * restarts the activity's timer through startTimer, so BoostAppKillConsumer ticks arrive again.
 */
package app.boost.ui;

import android.content.DialogInterface;

import com.wellalia.secure.boost.BoostActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BoostContinueDialogClick implements Function2<DialogInterface, Integer, Unit> {
    public final BoostActivity boostActivity;

    public BoostContinueDialogClick(BoostActivity boostActivity) {
        this.boostActivity = boostActivity;
    }

    @Override
    public Unit invoke(DialogInterface dialogInterface, Integer which) {
        this.boostActivity.backPressed = false;
        dialogInterface.dismiss();
        // The timer restarts only after the dialog is dismissed.
        this.boostActivity.startTimer();
        return Unit.INSTANCE;
    }
}
