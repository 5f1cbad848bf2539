/*
 * Handles a tap on the clean card. It logs a CLEAN home click, then opens the clean screen and
 * passes the home activity's garbage figure under the "size" extra.
 */
package app.home.listener;

import android.content.Intent;
import android.view.View;

import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.main.HomeActivity;

public final class CleanCardClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public CleanCardClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        EventTracker.Companion.getInstance().logHomeClick(PageFunction.CLEAN);
        // getGarbage is read at tap time, so the clean screen gets whatever value the home
        // activity holds at that moment.
        homeActivity.startActivity(new Intent(homeActivity, CleanActivity.class).putExtra("size", homeActivity.getGarbage()));
    }
}
