/*
 * Fills the CommonDialog.Builder passed as receiver with the change-location message. Confirm is
 * wired to a ChangeLocationConfirmListener carrying the activity and the tapped list position, and
 * cancel to the shared dismiss listener.
 */
package app.vpn;

import app.ui.dialogs.CommonDialog;

import com.wellalia.secure.R;
import com.wellalia.secure.vpn.ServerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 切换服务器确认弹窗
 */
public final class ChangeLocationDialogBuilder extends Lambda implements Function1 {
    public final ServerActivity activity;
    public final int position;

    public ChangeLocationDialogBuilder(ServerActivity activity, int position) {
        super(1);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public Object invoke(Object receiver) {
        CommonDialog.Builder builder = (CommonDialog.Builder) receiver;
        Intrinsics.checkNotNullParameter(builder, "$this$create");
        builder.messageRes = R.string.vpn_change_location_dialog_message;
        // The position is captured when the dialog is built, so confirming selects the row that
        // was tapped to open it.
        builder.setPositiveButton(R.string.confirm, new ChangeLocationConfirmListener(this.activity, this.position));
        builder.setNegativeButton(R.string.cancel, DismissDialogListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
