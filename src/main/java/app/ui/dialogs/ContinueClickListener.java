/*
 * Click handler for OptimizeDialog's continue text; it calls onContinue on the dialog's listener
 * if one is set. The dialog stays open unless that listener closes it.
 */
package app.ui.dialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ContinueClickListener implements View.OnClickListener {
    public final OptimizeDialog optimizeDialog;

    public ContinueClickListener(OptimizeDialog optimizeDialog) {
        this.optimizeDialog = optimizeDialog;
    }

    @Override
    public final void onClick(View view) {
        OptimizeDialog optimizeDialog = this.optimizeDialog;
        Intrinsics.checkNotNullParameter(optimizeDialog, "this$0");
        OptimizeDialog.OptimizeDialogListener optimizeDialogListener = optimizeDialog.listener;
        if (optimizeDialogListener != null) {
            optimizeDialogListener.onContinue();
        }
    }
}
