package app.home.listener;

import android.content.Intent;
import android.view.MenuItem;

import androidx.drawerlayout.widget.DrawerLayout;

import app.analytics.events.EventTracker;
import app.ui.dialogs.ScoreDialog;
import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.setting.SettingActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Holds the home activity for navigation drawer item handling.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final HomeActivity activity;

    public NavigationItemListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    /**
     * Drawer items: Settings opens the settings screen, Rate us shows the score dialog (a rating
     * opens the store page, a dismissal a feedback mail). Each tap is logged and closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        HomeActivity homeActivity = this.activity;
        EventTracker.Companion.getInstance().logHomeMenuClick(String.valueOf(item.getTitle()));
        int id = item.getItemId();
        if (id == R.id.drawer_setting) {
            homeActivity.startActivity(new Intent(homeActivity, SettingActivity.class));
        } else if (id == R.id.drawer_rate) {
            ScoreDialog scoreDialog = new ScoreDialog(homeActivity);
            scoreDialog.listener = new MailFeedbackListener(homeActivity, scoreDialog);
            scoreDialog.show();
        }
        ((DrawerLayout) homeActivity.findViewById(R.id.drawerLayout)).post(new DrawerCloseRunnable(homeActivity));
        return true;
    }
}
