/*
 * Handles a tap on the home VPN card. It logs a VPN home click through the shared tracker, then
 * starts the VPN screen without the auto-connect extra.
 */
package app.home.listener;

import android.content.Intent;
import android.view.View;

import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.vpn.VpnActivity;

public final class VpnCardClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public VpnCardClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        EventTracker.Companion.getInstance().logHomeClick(PageFunction.VPN);
        // No extra is added, unlike the rate dialog's later path, so the VPN screen opens without
        // connecting automatically.
        homeActivity.startActivity(new Intent(homeActivity, VpnActivity.class));
    }
}
