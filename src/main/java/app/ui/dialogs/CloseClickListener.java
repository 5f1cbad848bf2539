package app.ui.dialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Closes the ScoreDialog without telling its listener.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final ScoreDialog scoreDialog;

    public CloseClickListener(ScoreDialog scoreDialog2) {
        this.scoreDialog = scoreDialog2;
    }

    @Override
    public final void onClick(View view) {
        ScoreDialog scoreDialog2 = this.scoreDialog;
        Intrinsics.checkNotNullParameter(scoreDialog2, "this$0");
        // Unlike DismissRunnable, onDismissed is not called on this path.
        scoreDialog2.dismiss();
    }
}
