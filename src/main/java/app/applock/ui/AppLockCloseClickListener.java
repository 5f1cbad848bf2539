package app.applock.ui;

import android.view.View;

import app.lock.util.AppLockManager;
import com.wellalia.secure.applock.AppLockActivity;

/**
 * Click handler that hands the app lock activity to the manager's close action.
 */
public final class AppLockCloseClickListener implements View.OnClickListener {
    public final AppLockActivity activity;

    @Override
    public final void onClick(View view) {
        // Every click closes through the manager; which view was clicked plays no part.
        AppLockManager.INSTANCE.close(this.activity);
    }

    public AppLockCloseClickListener(AppLockActivity appLockActivity) {
        this.activity = appLockActivity;
    }
}
