package app.boost.ui;

import app.ui.dialogs.CommonDialog;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BoostActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fills in the boost confirm dialog. Continue resumes the boost and Stop exits it.
 */
public final class BoostDialogBuilder extends Lambda<Unit> implements Function1<CommonDialog.Builder, Unit> {
    public final BoostActivity this$0;

    public BoostDialogBuilder(BoostActivity boostActivity) {
        super(1);
        this.this$0 = boostActivity;
    }

    @Override
    public Unit invoke(CommonDialog.Builder builder) {
        builder.message = this.this$0.getString(R.string.dialog_boosting);
        // Positive means keep going, so it restarts the timer.
        builder.setPositiveButton(R.string.dialog_continue, new BoostCancelDialogClick(this.this$0));
        builder.setNegativeButton(R.string.dialog_stop, new BoostStopDialogClick(this.this$0));
        return Unit.INSTANCE;
    }
}
