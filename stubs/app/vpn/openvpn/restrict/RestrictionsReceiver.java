// Stand-in for the OpenVPN engine's receiver of application-restriction changes (part of
// ics-openvpn AppRestrictions), which vpn.openvpn.OpenVpnBackendFactory.init registers. On a change
// it applies the restrictions again through OpenVpnRestrictions.register.
package app.vpn.openvpn.restrict;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestrictionsReceiver extends BroadcastReceiver {
    private final OpenVpnRestrictions restrictions;

    public RestrictionsReceiver(OpenVpnRestrictions restrictions) {
        this.restrictions = restrictions;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        restrictions.register(context);
    }
}
