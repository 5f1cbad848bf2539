package app.ui.dialogs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Notifies the ScoreDialog listener of a rating without closing the dialog.
 */
public final class RatedRunnable implements Runnable {
    public final ScoreDialog scoreDialog;

    public RatedRunnable(ScoreDialog scoreDialog2) {
        this.scoreDialog = scoreDialog2;
    }

    @Override
    public final void run() {
        ScoreDialog scoreDialog2 = this.scoreDialog;
        Intrinsics.checkNotNullParameter(scoreDialog2, "this$0");
        ScoreDialog.ScoreDialogListener scoreDialogListener = scoreDialog2.listener;
        // With no listener nothing happens, and the dialog stays open.
        if (scoreDialogListener != null) {
            scoreDialogListener.onRated();
        }
    }
}
