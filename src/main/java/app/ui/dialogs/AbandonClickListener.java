package app.ui.dialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards the abandon tap to the OptimizeDialog listener.
 */
public final class AbandonClickListener implements View.OnClickListener {
    public final OptimizeDialog optimizeDialog;

    public AbandonClickListener(OptimizeDialog optimizeDialog2) {
        this.optimizeDialog = optimizeDialog2;
    }

    @Override
    public final void onClick(View view) {
        OptimizeDialog optimizeDialog2 = this.optimizeDialog;
        Intrinsics.checkNotNullParameter(optimizeDialog2, "this$0");
        // Read at click time; a null listener makes the tap a no-op, and nothing here dismisses
        // the dialog.
        OptimizeDialog.OptimizeDialogListener optimizeDialogListener = optimizeDialog2.listener;
        if (optimizeDialogListener != null) {
            optimizeDialogListener.onAbandon();
        }
    }
}
