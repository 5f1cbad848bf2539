// Stand-in for the OpenVPN engine's connection level (ics-openvpn ConnectionStatus), as a plain
// enum. vpn.openvpn.OpenVpnSession maps it by name (CONNECTED connected; the two CONNECTING
// levels and START connecting; NOTCONNECTED not connected; AUTH_FAILED failed); the order of the
// constants is ics-openvpn's.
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
