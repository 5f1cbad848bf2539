/*
 * Switch listener that saves the speed reminder toggle: each change writes the new checked state
 * under speed_remind_key through the shared settings store's editor, then calls apply, so turning
 * the switch off stores false.
 */
package app.ui.listener;

import app.settings.SettingsStore;
import com.wellalia.secure.base.view.SwitchButton;
import com.wellalia.secure.setting.SettingActivity;

public final class SpeedRemindSwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public SpeedRemindSwitchListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        SettingActivity settingActivity = this.activity;
        SettingsStore store = SettingsStore.getInstance(settingActivity);
        store.editor.putBoolean("speed_remind_key", isChecked);
        store.editor.apply();
    }
}
