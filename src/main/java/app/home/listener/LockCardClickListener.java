/*
 * Handles a tap on the app-lock card. It makes sure the shared AppConfig exists, reads its stored
 * pattern, and opens the pattern screen when one is stored or the locked-app list when it is
 * empty.
 */
package app.home.listener;

import android.content.Intent;
import android.view.View;

import app.lock.util.AppConfig;
import com.wellalia.secure.applock.LockListActivity;
import com.wellalia.secure.applock.PatternActivity;
import com.wellalia.secure.main.HomeActivity;

public final class LockCardClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public LockCardClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        // Double-checked creation under the class lock, so taps that race build only one
        // AppConfig.
        if (AppConfig.instance == null) {
            synchronized (AppConfig.class) {
                if (AppConfig.instance == null) {
                    AppConfig.instance = new AppConfig(null);
                }
            }
        }
        AppConfig appConfig = AppConfig.instance;
        String pattern = appConfig == null ? null : appConfig.getPattern();
        // Example: a stored pattern of length 4 opens PatternActivity, and one of length 0 opens
        // LockListActivity directly.
        Intent intent = pattern.length() > 0 ? new Intent(homeActivity, PatternActivity.class) : new Intent(homeActivity, LockListActivity.class);
        homeActivity.startActivity(intent);
    }
}
