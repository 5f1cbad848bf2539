package app.ui.dialogs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Notifies the ScoreDialog listener and then closes the dialog.
 */
public final class DismissRunnable implements Runnable {
    public final ScoreDialog scoreDialog;

    public DismissRunnable(ScoreDialog scoreDialog2) {
        this.scoreDialog = scoreDialog2;
    }

    @Override
    public final void run() {
        ScoreDialog scoreDialog2 = this.scoreDialog;
        Intrinsics.checkNotNullParameter(scoreDialog2, "this$0");
        ScoreDialog.ScoreDialogListener scoreDialogListener = scoreDialog2.listener;
        if (scoreDialogListener != null) {
            // Fires before dismiss, so the listener still sees an open dialog.
            scoreDialogListener.onDismissed();
        }
        // Dismisses even when no listener is set.
        scoreDialog2.dismiss();
    }
}
