/*
 * Listener for the usage access permission dialog. Cancelling closes the dialog and starts the
 * battery animation; confirming opens the system usage access settings screen for a result and
 * closes the dialog.
 */
package app.boost.ui;

import android.content.Intent;

import com.wellalia.secure.App;
import com.wellalia.secure.boost.BatteryActivity;

import app.ui.dialogs.PermissionDialog;

import timber.log.Timber;

public final class BatteryUsageDialogCallback implements PermissionDialog.PermissionDialogListener {
    public final BatteryActivity activity;
    public final PermissionDialog dialog;

    @Override
    public void onCancel() {
        dialog.dismiss();
        activity.startAnimation();
    }

    @Override
    public void onConfirm() {
        try {
            // Request code 1001 identifies this result when the settings screen returns to the
            // activity.
            activity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 1001);
            // Set only when the settings screen started without an exception.
            App.started = true;
        } catch (Exception e) {
            Object[] args = new Object[0];
            Timber.d("Start usage access settings activity fail!", args);
        }
        // The dialog closes on both success and failure; this path does not start the animation.
        dialog.dismiss();
    }

    public BatteryUsageDialogCallback(BatteryActivity activity, PermissionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
