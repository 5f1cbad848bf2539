package app.vpn;

import com.wellalia.secure.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ReconnectRunnable implements Runnable {
    public final VpnActivity activity;

    public ReconnectRunnable(VpnActivity vpnActivity) {
        this.activity = vpnActivity;
    }

    /**
     * Asks the view model to connect when posted, after a newly chosen server has stopped the
     * old connection.
     */
    @Override
    public final void run() {
        // Throws if this runnable was built with a null activity, before any connect is attempted.
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.getViewModel().connect();
    }
}
