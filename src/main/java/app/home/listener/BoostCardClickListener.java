/*
 * Handles a tap on the home screen's boost card. It records a home click tagged SPEEDUP, then
 * opens the boost screen using the held home activity as the context.
 */
package app.home.listener;

import android.content.Intent;
import android.view.View;

import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.main.HomeActivity;

public final class BoostCardClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public BoostCardClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        // The tag is SPEEDUP, so any report filtered on that function counts taps on this card.
        EventTracker.Companion.getInstance().logHomeClick(PageFunction.SPEEDUP);
        homeActivity.startActivity(new Intent(homeActivity, BoostActivity.class));
    }
}
