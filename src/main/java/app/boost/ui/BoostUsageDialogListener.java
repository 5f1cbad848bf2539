/*
 * Handles the two answers of the usage-access permission dialog shown over the boost screen, and
 * both paths dismiss the dialog.
 */
package app.boost.ui;

import android.app.Activity;
import android.content.Intent;

import app.ui.dialogs.PermissionDialog;
import com.wellalia.secure.App;
import com.wellalia.secure.boost.BoostActivity;

import timber.log.Timber;

public final class BoostUsageDialogListener implements PermissionDialog.PermissionDialogListener {
    public final BoostActivity boostActivity;
    public final PermissionDialog permissionDialog;

    public BoostUsageDialogListener(BoostActivity boostActivity, PermissionDialog permissionDialog) {
        this.boostActivity = boostActivity;
        this.permissionDialog = permissionDialog;
    }

    @Override
    public void onConfirm() {
        Activity activity = this.boostActivity;
        try {
            // The result comes back to the activity's onActivityResult with request code 1001. If
            // no settings screen can handle the intent, the start throws, and that is logged and
            // otherwise ignored.
            activity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 1001);
            App.started = true;
        } catch (Exception unused) {
            Timber.d("Start usage access settings activity fail!", new Object[0]);
        }
        // App.started is set whether or not the settings screen opened.
        App.started = true;
        this.permissionDialog.dismiss();
    }

    @Override
    public void onCancel() {
        this.permissionDialog.dismiss();
        // Declining the permission still lets the boost animations start.
        this.boostActivity.startAnimations();
    }
}
