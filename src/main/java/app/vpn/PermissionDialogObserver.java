/*
 * LiveData observer that shows the not-permitted dialog each time it receives true; false values
 * do nothing.
 */
package app.vpn;

import androidx.lifecycle.Observer;

import app.ui.dialogs.CommonDialog;

import com.wellalia.secure.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionDialogObserver implements Observer {
    public final VpnActivity activity;

    public PermissionDialogObserver(VpnActivity vpnActivity) {
        this.activity = vpnActivity;
    }

    @Override
    public final void onChanged(Object value) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // The value must be a non-null Boolean: null fails this check, and any other type fails
        // the cast below.
        Intrinsics.checkNotNullExpressionValue(value, "it");
        if (((Boolean) value).booleanValue()) {
            // showNow adds the dialog fragment synchronously under the tag "Not Permitted".
            CommonDialog.create(new PermissionDialogBuilder(this.activity)).showNow(this.activity.getSupportFragmentManager(), "Not Permitted");
        }
    }
}
