/*
 * Negative-button action for the dialog built by RatingDialogBuilder. It always dismisses the
 * dialog, and when mandatoryUpdate is 1 it also ends the process.
 */
package app.home.listener;

import android.content.DialogInterface;

import app.config.AutoConnectConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ForceExitCancelListener implements Function2<DialogInterface, Integer, Unit> {
    @Override
    public Unit invoke(DialogInterface dialog, Integer which) {
        dialog.dismiss();
        // mandatoryUpdate 1 exits the process, the same as the upgrade dialog's cancel.
        if (AutoConnectConfig.mandatoryUpdate == 1) {
            System.exit(0);
            // Never reached after a real exit; the throw ends the branch without needing a return
            // value.
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
        return Unit.INSTANCE;
    }
}
