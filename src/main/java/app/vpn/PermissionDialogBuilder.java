/*
 * Fills a CommonDialog.Builder for the not-permitted notice: a fixed message, no cancelling, a
 * confirm button that only dismisses, and a dismiss callback that finishes the activity.
 */
package app.vpn;

import app.ui.dialogs.CommonDialog;

import com.wellalia.secure.R;
import com.wellalia.secure.vpn.VpnActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 无权限提示弹窗，关闭后结束页面
 */
public final class PermissionDialogBuilder extends Lambda implements Function1 {
    public final VpnActivity activity;

    public PermissionDialogBuilder(VpnActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object receiver) {
        CommonDialog.Builder builder = (CommonDialog.Builder) receiver;
        Intrinsics.checkNotNullParameter(builder, "$this$create");
        builder.messageRes = R.string.dialog_avoid_msg;
        builder.cancelable = false;
        // Finishing is tied to the dialog's dismiss listener, not to the confirm button itself.
        builder.dismissListener = new FinishActivityListener(this.activity);
        builder.setPositiveButton(R.string.confirm, ConfirmDialogListener.INSTANCE);
        return Unit.INSTANCE;
    }
}
