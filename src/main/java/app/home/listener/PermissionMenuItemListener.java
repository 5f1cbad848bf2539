/*
 * Handles toolbar menu taps on the home screen. Only the permission item opens the permissions
 * screen, and every tap is reported as handled.
 */
package app.home.listener;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.setting.PermissionsActivity;

public final class PermissionMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final HomeActivity activity;

    public PermissionMenuItemListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        HomeActivity homeActivity = this.activity;
        if (menuItem.getItemId() == R.id.menu_id_permission) {
            homeActivity.startActivity(new Intent(homeActivity, PermissionsActivity.class));
        }
        // Returns true for any id, so taps on other toolbar items are also marked consumed and do
        // nothing here.
        return true;
    }
}
