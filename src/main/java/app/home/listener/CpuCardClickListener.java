/*
 * Handles a tap on the CPU card. It logs a CPU home click, then starts the CPU screen with the
 * held home activity as the context.
 */
package app.home.listener;

import android.content.Intent;
import android.view.View;

import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import com.wellalia.secure.boost.CpuActivity;
import com.wellalia.secure.main.HomeActivity;

public final class CpuCardClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public CpuCardClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        // The event is logged before the launch, matching the other home card listeners.
        EventTracker.Companion.getInstance().logHomeClick(PageFunction.CPU);
        homeActivity.startActivity(new Intent(homeActivity, CpuActivity.class));
    }
}
