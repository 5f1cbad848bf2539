package app.home.listener;

import com.wellalia.secure.main.HomeActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the home activity for navigation drawer item handling.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final HomeActivity activity;

    public NavigationItemListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
