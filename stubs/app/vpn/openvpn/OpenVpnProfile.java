// Stand-in for the OpenVPN engine's profile (ics-openvpn VpnProfile), with the fields
// vpn.openvpn.OpenVpnSession and vpn.openvpn.OpenVpnProfileHolder use. The project also names it
// openvpn.OpenVpnProfile (app/vpn/InitCredentialCoroutine.kt), a subclass, so one holder takes both.
package app.vpn.openvpn;

import app.vpn.openvpn.core.OpenVpnRemote;

import java.util.UUID;

public class OpenVpnProfile {
    public UUID uuid = UUID.randomUUID();
    public int version;
    public String name;
    public OpenVpnRemote[] connections = new OpenVpnRemote[0];

    public OpenVpnProfile(String name) {
        this.name = name;
    }
}
