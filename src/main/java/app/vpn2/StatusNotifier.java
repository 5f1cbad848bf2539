/*
 * Delivers one connection state to every status listener of a VpnStatusManager. The manager posts
 * it to the main thread on each state change.
 */
package app.vpn2;

import app.vpn.core.VpnEngine;

public final class StatusNotifier implements Runnable {
    public final VpnStatusManager manager;
    public final VpnEngine.ConnectionState state;

    @Override
    public final void run() {
        for (VpnEngine.StatusListener listener : manager.statusListeners) {
            listener.onStatusChanged(state);
        }
    }

    public StatusNotifier(VpnStatusManager manager, VpnEngine.ConnectionState state) {
        this.manager = manager;
        this.state = state;
    }
}
