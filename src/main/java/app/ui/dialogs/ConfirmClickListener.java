/*
 * Click handler for PermissionDialog's confirm button: it forwards the tap as onConfirm to the
 * listener read at click time, so a listener set after the dialog is built is still used. With no
 * listener set, the tap does nothing.
 */
package app.ui.dialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmClickListener implements View.OnClickListener {
    public final PermissionDialog permissionDialog;

    public ConfirmClickListener(PermissionDialog permissionDialog) {
        this.permissionDialog = permissionDialog;
    }

    @Override
    public final void onClick(View view) {
        PermissionDialog permissionDialog = this.permissionDialog;
        Intrinsics.checkNotNullParameter(permissionDialog, "this$0");
        PermissionDialog.PermissionDialogListener permissionDialogListener = permissionDialog.listener;
        if (permissionDialogListener != null) {
            permissionDialogListener.onConfirm();
        }
    }
}
