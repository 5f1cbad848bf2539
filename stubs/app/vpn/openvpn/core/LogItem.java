// Stand-in for the OpenVPN engine's log entry (ics-openvpn LogItem), as plain Java.
// com.module.openvpn.core.OpenVPNStatusService writes toBytes() into its log pipe and passes items
// to its clients. The stand-in's entries are the messages OpenVpnStateBus.logError records.
package app.vpn.openvpn.core;

import java.nio.charset.StandardCharsets;

public class LogItem {
    private final String message;

    LogItem(String message) {
        this.message = message;
    }

    public byte[] toBytes() {
        return message.getBytes(StandardCharsets.UTF_8);
    }
}
