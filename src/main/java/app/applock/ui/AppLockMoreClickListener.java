/*
 * Opens the app lock settings popup on click by reading the activity's settingPopup holder with
 * getValue, casting it to AppLockSettingPopup and calling show.
 */
package app.applock.ui;

import android.view.View;

import com.wellalia.secure.applock.AppLockActivity;

public final class AppLockMoreClickListener implements View.OnClickListener {
    public final AppLockActivity activity;

    @Override
    public final void onClick(View view) {
        ((AppLockSettingPopup) this.activity.settingPopup.getValue()).show();
    }

    public AppLockMoreClickListener(AppLockActivity appLockActivity) {
        this.activity = appLockActivity;
    }
}
