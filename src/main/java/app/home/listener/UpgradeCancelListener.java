package app.home.listener;

import android.content.DialogInterface;

import app.config.AutoConnectConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Negative-button action of the upgrade dialog: always dismisses it.
 */
public final class UpgradeCancelListener implements Function2<DialogInterface, Integer, Unit> {
    @Override
    public Unit invoke(DialogInterface dialog, Integer which) {
        dialog.dismiss();
        // A mandatoryUpdate of 1 ends the whole process instead of returning to the app.
        if (AutoConnectConfig.mandatoryUpdate == 1) {
            System.exit(0);
            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
        }
        return Unit.INSTANCE;
    }
}
