// Stand-in for the OpenVPN engine's managed-configuration support (ics-openvpn AppRestrictions), as
// vpn.openvpn.OpenVpnBackendFactory.init sets it up. The stand-in applies no managed profiles.
package app.vpn.openvpn.restrict;

import android.content.BroadcastReceiver;
import android.content.Context;

public class OpenVpnRestrictions {
    public static OpenVpnRestrictions instance;
    public static boolean registered;

    public BroadcastReceiver receiver;

    public void register(Context context) {
    }
}
