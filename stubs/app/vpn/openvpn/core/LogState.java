// Stand-in for the OpenVPN engine's traffic history (ics-openvpn TrafficHistory), as plain Java.
// com.module.openvpn.core.OpenVPNStatusService hands OpenVpnStateBus.logState to its clients. The
// stand-in counts no traffic, so it holds nothing.
package app.vpn.openvpn.core;

public class LogState {
}
