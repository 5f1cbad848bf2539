/*
 * Click handler for the settings screen that opens the about screen, using the settings activity
 * it was built with both as the intent's context and as the caller of startActivity.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.wellalia.secure.setting.AboutActivity;
import com.wellalia.secure.setting.SettingActivity;

public final class AboutClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public AboutClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public final void onClick(View view) {
        SettingActivity settingActivity = this.activity;
        Intent intent = new Intent(settingActivity, AboutActivity.class);
        settingActivity.startActivity(intent);
    }
}
