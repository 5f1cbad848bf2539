package app.vpn.core;

/**
 * The connection state as the VPN screen shows it; VpnViewModel maps the engine's
 * VpnEngine.ConnectionState onto it.
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    /**
     * FAILED comes only from the engine's CONNECT_FAIL.
     */
    FAILED
}
