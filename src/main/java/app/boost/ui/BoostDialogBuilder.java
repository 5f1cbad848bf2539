/*
 * Configures the CommonDialog.Builder for the boost screen's confirm dialog with the boosting
 * message, a continue button bound to BoostContinueDialogClick and a stop button bound to
 * BoostStopDialogClick, all sharing one BoostActivity.
 */
package app.boost.ui;

import app.ui.dialogs.CommonDialog;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BoostActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BoostDialogBuilder extends Lambda<Unit> implements Function1<CommonDialog.Builder, Unit> {
    public final BoostActivity boostActivity;

    public BoostDialogBuilder(BoostActivity boostActivity) {
        // Arity 1 matches the single builder parameter of invoke.
        super(1);
        this.boostActivity = boostActivity;
    }

    @Override
    public Unit invoke(CommonDialog.Builder builder) {
        builder.message = this.boostActivity.getString(R.string.dialog_boosting);
        builder.setPositiveButton(R.string.dialog_continue, new BoostContinueDialogClick(this.boostActivity));
        builder.setNegativeButton(R.string.dialog_stop, new BoostStopDialogClick(this.boostActivity));
        return Unit.INSTANCE;
    }
}
