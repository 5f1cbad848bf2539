/*
 * Handles the agree button on the privacy screen. It starts CommonService, stores
 * app_first_start_key as false, opens the start activity and finishes the privacy screen, so
 * pressing back does not return to it.
 */
package app.ui.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import app.settings.SettingsStore;
import com.wellalia.secure.notice.CommonService;
import com.wellalia.secure.setting.PrivacyActivity;
import com.wellalia.secure.setting.StartActivity;

public final class PrivacyAgreeClickListener implements View.OnClickListener {
    public final PrivacyActivity activity;

    public PrivacyAgreeClickListener(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public final void onClick(View view) {
        PrivacyActivity privacyActivity = this.activity;
        // From Android 8.0 on, the service is started with startForegroundService, which requires
        // the service to call startForeground soon after; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            privacyActivity.startForegroundService(new Intent(privacyActivity, CommonService.class));
        } else {
            privacyActivity.startService(new Intent(privacyActivity, CommonService.class));
        }
        SettingsStore store = SettingsStore.getInstance(privacyActivity);
        SharedPreferences prefs = store.prefs;
        prefs.edit().putBoolean("app_first_start_key", false).apply();
        Intent intent = new Intent(privacyActivity, StartActivity.class);
        privacyActivity.startActivity(intent);
        privacyActivity.finish();
    }
}
