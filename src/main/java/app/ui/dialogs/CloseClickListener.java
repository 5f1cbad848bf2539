/*
 * Click handler for ScoreDialog's close icon; it dismisses the dialog directly and does not call
 * the dialog's ScoreDialogListener.
 */
package app.ui.dialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CloseClickListener implements View.OnClickListener {
    public final ScoreDialog scoreDialog;

    public CloseClickListener(ScoreDialog scoreDialog) {
        this.scoreDialog = scoreDialog;
    }

    @Override
    public final void onClick(View view) {
        ScoreDialog scoreDialog = this.scoreDialog;
        Intrinsics.checkNotNullParameter(scoreDialog, "this$0");
        scoreDialog.dismiss();
    }
}
