/*
 * RatingListener posts this for low ratings; it reports onDismissed to the score dialog's listener
 * and then dismisses the dialog.
 */
package app.ui.dialogs;

import kotlin.jvm.internal.Intrinsics;

public final class DismissRunnable implements Runnable {
    public final ScoreDialog scoreDialog;

    public DismissRunnable(ScoreDialog scoreDialog) {
        this.scoreDialog = scoreDialog;
    }

    @Override
    public final void run() {
        ScoreDialog scoreDialog = this.scoreDialog;
        Intrinsics.checkNotNullParameter(scoreDialog, "this$0");
        ScoreDialog.ScoreDialogListener scoreDialogListener = scoreDialog.listener;
        if (scoreDialogListener != null) {
            scoreDialogListener.onDismissed();
        }
        // Dismissal happens even when no listener is set, and always after the callback has run.
        scoreDialog.dismiss();
    }
}
