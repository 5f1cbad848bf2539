/*
 * Handles the two choices of a rate dialog on the home screen. Rate only closes the dialog. Later
 * opens the VPN screen with auto-connect requested, then closes the dialog.
 */
package app.home.listener;

import android.content.Intent;

import app.ui.dialogs.RateDialog;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.vpn.VpnActivity;

public final class VpnAutoConnectListener implements RateDialog.RateListener {
    public final HomeActivity activity;
    public final RateDialog dialog;

    public VpnAutoConnectListener(HomeActivity homeActivity, RateDialog rateDialog) {
        this.activity = homeActivity;
        this.dialog = rateDialog;
    }

    @Override
    public void onRate() {
        this.dialog.dismiss();
    }

    @Override
    public void onLater() {
        HomeActivity homeActivity = this.activity;
        // The boolean extra "auto_connect" set to true tells VpnActivity to start connecting on
        // arrival.
        homeActivity.startActivity(new Intent(homeActivity, VpnActivity.class).putExtra("auto_connect", true));
        this.dialog.dismiss();
    }
}
