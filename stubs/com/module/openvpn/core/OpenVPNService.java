// Stand-in for the OpenVPN engine's VPN service (ics-openvpn OpenVPNService). No tunnel is opened.
// A start intent that carries a profile (<package>.profileUUID, sent by
// vpn.openvpn.OpenVpnSession.connect) reports START, then CONNECTED, on OpenVpnStateBus. stopVpn,
// reached through the binder that OpenVpnSession binds with the action
// com.module.openvpn.START_SERVICE, reports NOTCONNECTED. It counts no traffic (the project reads
// TrafficStats).
package com.module.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.vpn.openvpn.core.OpenVpnLevel;
import app.vpn.openvpn.core.OpenVpnServiceInterface;
import app.vpn.openvpn.core.OpenVpnStateBus;

public class OpenVPNService extends Service {

    private final OpenVpnServiceInterface.Stub binder = new OpenVpnServiceInterface.Stub() {
        @Override
        public boolean stopVpn(boolean replaceConnection) {
            OpenVpnStateBus.updateState(OpenVpnLevel.NOTCONNECTED);
            stopSelf();
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(getPackageName() + ".profileUUID")) {
            OpenVpnStateBus.updateState(OpenVpnLevel.START);
            OpenVpnStateBus.updateState(OpenVpnLevel.CONNECTED);
        }
        return START_NOT_STICKY;
    }
}
