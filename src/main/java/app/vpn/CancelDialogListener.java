/*
 * Two-argument function object that dismisses the dialog it is given and returns Unit; the shared
 * INSTANCE holds no state, so one instance can serve any dialog button.
 */
package app.vpn;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CancelDialogListener extends Lambda implements Function2 {
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    public CancelDialogListener() {
        super(2);
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        // A null dialog raises Kotlin's null-parameter exception here, before dismiss is reached.
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.dismiss();
        return Unit.INSTANCE;
    }
}
