/*
 * Stateless two-argument function object for a dialog button: it dismisses the dialog it is handed
 * and returns Unit, ignoring which button was pressed.
 */
package app.vpn;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDialogListener extends Lambda implements Function2 {
    public static final ConfirmDialogListener INSTANCE = new ConfirmDialogListener();

    public ConfirmDialogListener() {
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        // A null dialog fails this Kotlin null-parameter check.
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
