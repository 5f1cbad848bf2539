// Stand-in for the OpenVPN engine's status listener (ics-openvpn core.StatusListener), which
// vpn.openvpn.OpenVpnBackendFactory.init creates and binds OpenVPNStatusService with. In the engine
// it pulls the status service's log into the app; the stand-in's connection does nothing.
package app.vpn.openvpn.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.io.File;

public class OpenVpnServiceBinder {
    public File cacheDir;
    public Context context;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };
}
