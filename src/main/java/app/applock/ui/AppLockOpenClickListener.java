package app.applock.ui;

import android.view.View;

import app.lock.util.AppLockManager;
import com.wellalia.secure.applock.AppLockActivity;

/**
 * Click handler that hands the app lock activity to the manager's open action.
 */
public final class AppLockOpenClickListener implements View.OnClickListener {
    public final AppLockActivity activity;

    @Override
    public final void onClick(View view) {
        AppLockManager.INSTANCE.open(this.activity);
    }

    public AppLockOpenClickListener(AppLockActivity appLockActivity) {
        this.activity = appLockActivity;
    }
}
