/*
 * Click handler on the permissions screen that logs an appview click and opens the system
 * usage-access settings, waiting for a result with request code 101.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import app.analytics.events.EventTracker;
import com.wellalia.secure.App;
import com.wellalia.secure.setting.PermissionsActivity;

import timber.log.Timber;

public final class UsageAccessClickListener implements View.OnClickListener {
    public final PermissionsActivity activity;

    public UsageAccessClickListener(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public final void onClick(View view) {
        PermissionsActivity permissionsActivity = this.activity;
        EventTracker.companion.getInstance().logPowerPageClick("appview");
        try {
            permissionsActivity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 101);
            // Set only after a successful launch; if no activity handles the intent, the exception
            // is logged through Timber and App.started keeps its old value.
            App.started = true;
        } catch (Exception unused) {
            Timber.e("Start usage access settings activity fail!", new Object[0]);
        }
    }
}
