// Stand-in for the OpenVPN engine's connection level (ics-openvpn ConnectionStatus), as a plain
// enum. vpn.openvpn.OpenVpnSession maps it by ordinal (0 connected; 2, 3 and 6 connecting;
// 5 not connected; 7 failed), so the order of the constants is the one that mapping expects.
// OpenVPNStatusService passes it on to its clients.
package app.vpn.openvpn.core;

public enum OpenVpnLevel {
    CONNECTED,
    VPNPAUSED,
    CONNECTING_SERVER_REPLIED,
    CONNECTING_NO_SERVER_REPLY_YET,
    NONETWORK,
    NOTCONNECTED,
    START,
    AUTH_FAILED
}
