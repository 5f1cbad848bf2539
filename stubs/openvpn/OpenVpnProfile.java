// Stand-in for the OpenVPN engine's profile (ics-openvpn VpnProfile) under the name that
// app/vpn/InitCredentialCoroutine.kt and openvpn.config.ConfigParser use. It is the same profile
// as app.vpn.openvpn.OpenVpnProfile, which vpn.openvpn.OpenVpnProfileHolder holds.
package openvpn;

public class OpenVpnProfile extends app.vpn.openvpn.OpenVpnProfile {

    public OpenVpnProfile(String name) {
        super(name);
    }
}
