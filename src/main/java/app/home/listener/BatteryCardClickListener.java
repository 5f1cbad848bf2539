/*
 * Handles a tap on the home screen's battery card. It records a home click tagged BATTERY with the
 * shared event tracker, then starts the battery screen from the held home activity.
 */
package app.home.listener;

import android.content.Intent;
import android.view.View;

import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.main.HomeActivity;

public final class BatteryCardClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public BatteryCardClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        // Logging comes first, so the click is recorded even if starting the screen then fails.
        EventTracker.Companion.getInstance().logHomeClick(PageFunction.BATTERY);
        homeActivity.startActivity(new Intent(homeActivity, BatteryActivity.class));
    }
}
