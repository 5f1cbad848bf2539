/*
 * Click handler for the abandon text in OptimizeDialog: it reads the dialog's listener at click
 * time and calls onAbandon, and does nothing when no listener is set.
 */
package app.ui.dialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AbandonClickListener implements View.OnClickListener {
    public final OptimizeDialog optimizeDialog;

    public AbandonClickListener(OptimizeDialog optimizeDialog) {
        this.optimizeDialog = optimizeDialog;
    }

    @Override
    public final void onClick(View view) {
        OptimizeDialog optimizeDialog = this.optimizeDialog;
        Intrinsics.checkNotNullParameter(optimizeDialog, "this$0");
        OptimizeDialog.OptimizeDialogListener optimizeDialogListener = optimizeDialog.listener;
        // The dialog is not dismissed here; closing it is left to the listener.
        if (optimizeDialogListener != null) {
            optimizeDialogListener.onAbandon();
        }
    }
}
