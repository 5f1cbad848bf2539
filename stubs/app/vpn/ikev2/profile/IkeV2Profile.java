// Stand-in for the strongSwan engine's VPN profile (strongSwan Android data.VpnProfile), with the
// fields vpn.ikev2.Ikev2Session.connect fills.
package app.vpn.ikev2.profile;

public class IkeV2Profile {
    public int id;
    public int flags;
    public IkeV2AuthType vpnType;
    public String username;
    public String password;
    public String eapIdentity;
    public String name;
    public String gateway;
    public int port;
}
