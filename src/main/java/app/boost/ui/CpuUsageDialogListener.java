/*
 * Handles the usage-access permission dialog on the CPU screen. Confirm tries to open the system
 * usage-access settings for a result; cancel skips that and starts the screen's animations. Both
 * paths dismiss the dialog.
 */
package app.boost.ui;

import android.app.Activity;
import android.content.Intent;

import com.wellalia.secure.App;
import com.wellalia.secure.boost.CpuActivity;

import app.ui.dialogs.PermissionDialog;

import timber.log.Timber;

public final class CpuUsageDialogListener implements PermissionDialog.PermissionDialogListener {
   public final CpuActivity activity;
   public final PermissionDialog dialog;

   public CpuUsageDialogListener(CpuActivity activity, PermissionDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onConfirm() {
      Activity context = this.activity;

      try {
         // Request code 1001 is the value the activity's result handling must match to recognise
         // the return from settings.
         context.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 1001);
         // Set only after the settings screen has launched; a throw from the line above skips it.
         App.started = true;
      } catch (Exception e) {
         Object[] args = new Object[0];
         Timber.d("Start usage access settings activity fail!", args);
      }

      this.dialog.dismiss();
   }

   @Override
   public void onCancel() {
      this.dialog.dismiss();
      // Without the permission the screen still proceeds, going straight to its animations once
      // the dialog is gone.
      this.activity.startAnimations();
   }
}
