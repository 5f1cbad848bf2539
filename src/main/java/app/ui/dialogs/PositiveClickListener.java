/*
 * Click handler for CommonDialog's positive button. It reads positiveListener from the shared
 * Builder when tapped and calls it with the dialog's underlying Dialog and
 * DialogInterface.BUTTON_POSITIVE, so the callback can tell the buttons apart. It leaves dismissal
 * to that callback.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PositiveClickListener implements View.OnClickListener {
    public final CommonDialog.Builder data;
    public final CommonDialog dialog;

    public PositiveClickListener(CommonDialog.Builder builder, CommonDialog commonDialog) {
        this.data = builder;
        this.dialog = commonDialog;
    }

    @Override
    public final void onClick(View view) {
        CommonDialog.Builder builder = this.data;
        CommonDialog commonDialog = this.dialog;
        Intrinsics.checkNotNullParameter(builder, "$data");
        Intrinsics.checkNotNullParameter(commonDialog, "this$0");
        Function2<? super DialogInterface, ? super Integer, Unit> listener = builder.positiveListener;
        // With no positiveListener set, the tap does nothing; the button appears only when
        // positiveTextRes is nonzero.
        if (listener != null) {
            Dialog shownDialog = commonDialog.getDialog();
            Intrinsics.checkNotNull(shownDialog);
            Intrinsics.checkNotNullExpressionValue(shownDialog, "this.dialog!!");
            listener.invoke(shownDialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
