/*
 * Click handler on the permissions screen that logs a save click, then asks UsageStatsHelper to
 * request the external-storage write permission with request code 100.
 */
package app.ui.listener;

import android.view.View;

import app.analytics.events.EventTracker;
import app.settings.UsageStatsHelper;
import com.wellalia.secure.setting.PermissionsActivity;

public final class SaveStorageClickListener implements View.OnClickListener {
    public final PermissionsActivity activity;

    public SaveStorageClickListener(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public final void onClick(View view) {
        PermissionsActivity permissionsActivity = this.activity;
        EventTracker.companion.getInstance().logPowerPageClick("save");
        UsageStatsHelper.requestPermission(permissionsActivity, "", 100, "android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
