/*
 * Opens the home navigation drawer on a tap. The navigation view is found by id and passed to
 * openDrawer, which throws if that view is not a drawer child of the layout.
 */
package app.home.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;
import com.google.android.material.navigation.NavigationView;

public final class DrawerOpenClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public DrawerOpenClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        ((DrawerLayout) homeActivity.findViewById(R.id.drawerLayout)).openDrawer((NavigationView) homeActivity.findViewById(R.id.navigationView));
    }
}
