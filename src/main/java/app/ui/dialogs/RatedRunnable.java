/*
 * RatingListener posts this for ratings of 4 or more; it reports onRated to the score dialog's
 * listener but, unlike DismissRunnable, leaves the dialog open.
 */
package app.ui.dialogs;

import kotlin.jvm.internal.Intrinsics;

public final class RatedRunnable implements Runnable {
    public final ScoreDialog scoreDialog;

    public RatedRunnable(ScoreDialog scoreDialog) {
        this.scoreDialog = scoreDialog;
    }

    @Override
    public final void run() {
        ScoreDialog scoreDialog = this.scoreDialog;
        Intrinsics.checkNotNullParameter(scoreDialog, "this$0");
        ScoreDialog.ScoreDialogListener scoreDialogListener = scoreDialog.listener;
        if (scoreDialogListener != null) {
            scoreDialogListener.onRated();
        }
    }
}
