/*
 * Runnable that calls the permissions activity's refreshPermissionStates when it runs, so a
 * refresh can be posted and run later instead of being called directly.
 */
package app.ui.listener;

import com.wellalia.secure.setting.PermissionsActivity;

public final class PermissionsRefreshRunnable implements Runnable {
    public final PermissionsActivity activity;

    public PermissionsRefreshRunnable(PermissionsActivity permissionsActivity) {
        this.activity = permissionsActivity;
    }

    @Override
    public final void run() {
        PermissionsActivity permissionsActivity = this.activity;
        permissionsActivity.refreshPermissionStates();
    }
}
