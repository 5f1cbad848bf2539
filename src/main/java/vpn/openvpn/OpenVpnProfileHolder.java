/*
 * Process-wide holder of the one OpenVpnProfile that OpenVpnSession fills and starts. The nested
 * holder class creates it on first access.
 */
package vpn.openvpn;

import app.vpn.openvpn.OpenVpnProfile;

public class OpenVpnProfileHolder {
    public OpenVpnProfile profile;

    public static OpenVpnProfileHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final OpenVpnProfileHolder INSTANCE = new OpenVpnProfileHolder();
    }

}
