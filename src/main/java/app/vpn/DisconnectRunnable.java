package app.vpn;

import com.wellalia.secure.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DisconnectRunnable implements Runnable {
    public final VpnActivity activity;

    public DisconnectRunnable(VpnActivity vpnActivity) {
        this.activity = vpnActivity;
    }

    /**
     * Asks the view model to connect when posted; despite the class name it never disconnects.
     */
    @Override
    public final void run() {
        int i2 = VpnActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.getViewModel().connect();
    }
}
