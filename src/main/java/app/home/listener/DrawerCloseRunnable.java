/*
 * Closes every open drawer of the home activity's drawer layout when run. The navigation item
 * listener posts it to that layout, so the close runs after the current item tap has been handled.
 */
package app.home.listener;

import androidx.drawerlayout.widget.DrawerLayout;

import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;

public final class DrawerCloseRunnable implements Runnable {
    public final HomeActivity activity;

    public DrawerCloseRunnable(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void run() {
        HomeActivity homeActivity = this.activity;
        ((DrawerLayout) homeActivity.findViewById(R.id.drawerLayout)).closeDrawers();
    }
}
