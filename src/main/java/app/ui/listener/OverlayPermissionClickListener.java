/*
 * Click handler on the permissions screen for the overlay permission. It logs an alert click, then
 * on Android 6.0 and later opens the system overlay-permission settings and waits for a result
 * with request code 102.
 */
package app.ui.listener;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.analytics.events.EventTracker;
import com.wellalia.secure.App;
import com.wellalia.secure.setting.PermissionsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final PermissionsActivity activity;

    public OverlayPermissionClickListener(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public final void onClick(View view) {
        PermissionsActivity permissionsActivity = this.activity;
        EventTracker.companion.getInstance().logPowerPageClick("alert");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            // The package: URI limits the settings page to this app's own entry.
            intent.setData(Uri.parse(Intrinsics.stringPlus("package:", permissionsActivity.getPackageName())));
            try {
                // App.started is set only when the launch does not throw; a failed launch is
                // ignored and leaves the flag unchanged.
                permissionsActivity.startActivityForResult(intent, 102);
                App.started = true;
            } catch (Exception unused) {
            }
        }
    }
}
