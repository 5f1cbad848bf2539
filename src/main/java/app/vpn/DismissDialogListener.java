/*
 * Shared, stateless dialog-button handler typed as a function of dialog and button index; it
 * dismisses the given dialog and ignores the index.
 */
package app.vpn;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissDialogListener extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    public DismissDialogListener() {
        super(2);
    }

    @Override
    public final Unit invoke(DialogInterface dialog, Integer which) {
        // Throws on a null dialog before dismiss.
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
