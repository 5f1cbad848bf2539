/*
 * Click handler that holds a RateDialog; a tap calls onLater on that dialog's listener, and
 * nothing happens when the listener is null.
 */
package app.ui.dialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PromptPositiveClickListener implements View.OnClickListener {
    public final RateDialog prompt;

    public PromptPositiveClickListener(RateDialog rateDialog) {
        this.prompt = rateDialog;
    }

    @Override
    public final void onClick(View view) {
        RateDialog rateDialog = this.prompt;
        // Throws NullPointerException if the handler was built with a null dialog.
        Intrinsics.checkNotNullParameter(rateDialog, "this$0");
        RateDialog.RateListener rateListener = rateDialog.listener;
        if (rateListener != null) {
            rateListener.onLater();
        }
    }
}
