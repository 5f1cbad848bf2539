/*
 * Click handler for CommonDialog's negative button, which initViews attaches only when a negative
 * text is set. At click time it reads negativeListener from the dialog's Builder and, if present,
 * calls it with the dialog's underlying Dialog and DialogInterface.BUTTON_NEGATIVE. It does not
 * dismiss the dialog itself.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class NegativeClickListener implements View.OnClickListener {
    public final CommonDialog.Builder data;
    public final CommonDialog dialog;

    public NegativeClickListener(CommonDialog.Builder builder, CommonDialog commonDialog) {
        this.data = builder;
        this.dialog = commonDialog;
    }

    @Override
    public final void onClick(View view) {
        CommonDialog.Builder builder = this.data;
        CommonDialog commonDialog = this.dialog;
        Intrinsics.checkNotNullParameter(builder, "$data");
        Intrinsics.checkNotNullParameter(commonDialog, "this$0");
        Function2<? super DialogInterface, ? super Integer, Unit> listener = builder.negativeListener;
        if (listener != null) {
            Dialog shownDialog = commonDialog.getDialog();
            // A null getDialog throws here rather than passing null to the listener.
            Intrinsics.checkNotNull(shownDialog);
            Intrinsics.checkNotNullExpressionValue(shownDialog, "this.dialog!!");
            // The button code lets listeners tell which button was tapped.
            listener.invoke(shownDialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
