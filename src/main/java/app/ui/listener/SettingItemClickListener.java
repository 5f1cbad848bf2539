/*
 * Click handler for a settings item that passes the settings activity to
 * PermissionChecker.INSTANCE.checkAndRequest; that call does all the checking and requesting, and
 * the listener keeps no state besides the activity.
 */
package app.ui.listener;

import android.view.View;

import app.settings.PermissionChecker;
import com.wellalia.secure.setting.SettingActivity;

public final class SettingItemClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public SettingItemClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        PermissionChecker.INSTANCE.checkAndRequest(settingActivity);
    }
}
