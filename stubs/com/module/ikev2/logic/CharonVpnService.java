// Stand-in for the strongSwan engine's VPN service (strongSwan Android CharonVpnService). No tunnel
// is run. vpn.ikev2.Ikev2Session starts it with the action
// com.module.android.CharonVpnService.DISCONNECT; it then reports DISCONNECTING, then DISABLED, to
// the running VpnStateService stand-in, and stops.
package com.module.ikev2.logic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CharonVpnService extends Service {
    static final String DISCONNECT_ACTION = "com.module.android.CharonVpnService.DISCONNECT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && DISCONNECT_ACTION.equals(intent.getAction())) {
            VpnStateService stateService = VpnStateService.current;
            if (stateService != null) {
                stateService.changeState(VpnStateService.State.DISCONNECTING);
                stateService.changeState(VpnStateService.State.DISABLED);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
