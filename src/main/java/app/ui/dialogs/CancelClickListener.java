/*
 * Click handler for PermissionDialog's cancel button: it forwards the tap to the dialog's listener
 * as onCancel and ignores it when no listener is set. The dialog does not hide or dismiss itself
 * here.
 */
package app.ui.dialogs;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements View.OnClickListener {
    public final PermissionDialog permissionDialog;

    public CancelClickListener(PermissionDialog permissionDialog) {
        this.permissionDialog = permissionDialog;
    }

    @Override
    public final void onClick(View view) {
        PermissionDialog permissionDialog = this.permissionDialog;
        Intrinsics.checkNotNullParameter(permissionDialog, "this$0");
        PermissionDialog.PermissionDialogListener permissionDialogListener = permissionDialog.listener;
        if (permissionDialogListener != null) {
            permissionDialogListener.onCancel();
        }
    }
}
