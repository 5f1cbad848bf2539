/*
 * On tap, opens the server-picking screen for a result with request code 1000, unless the
 * activity's recorded state is CONNECTING.
 */
package app.vpn;

import android.content.Intent;
import android.view.View;

import com.wellalia.secure.vpn.ServerActivity;
import com.wellalia.secure.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

import app.vpn.core.ConnectionState;

public final class ServerSelectClickListener implements View.OnClickListener {
    public final VpnActivity activity;

    public ServerSelectClickListener(VpnActivity vpnActivity) {
        this.activity = vpnActivity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // connectionState is the field the state observer updates, so picking a server is blocked
        // only mid-connection.
        if (this.activity.connectionState != ConnectionState.CONNECTING) {
            this.activity.startActivityForResult(new Intent(this.activity, ServerActivity.class), 1000);
        }
    }
}
