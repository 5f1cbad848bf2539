// Stand-in for the strongSwan engine's VPN type (strongSwan Android VpnType), with the one value
// vpn.ikev2.Ikev2Session uses.
package app.vpn.ikev2.profile;

public enum IkeV2AuthType {
    IKEV2_EAP
}
