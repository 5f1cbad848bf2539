// Stand-in for the OpenVPN engine's status bus (ics-openvpn VpnStatus), with what
// vpn.openvpn.OpenVpnSession and com.module.openvpn.core.OpenVPNStatusService use, plus
// updateState, through which the OpenVPNService stand-in reports its levels. No byte counts are
// ever reported (the project reads TrafficStats), and the log holds only what logError records.
// The two implementors name the listener methods differently (OpenVpnSession: onStateChanged,
// onLogLine, onByteCountUpdate; OpenVPNStatusService: onConnectionChanged, onStatusMessage,
// onByteCount, onLogItem), so StateListener and ByteCountListener give every name a default body
// and each implementor overrides its own.
package app.vpn.openvpn.core;

import android.content.Intent;

import java.util.LinkedList;
import java.util.List;

public class OpenVpnStateBus {

    /** Log listeners. OpenVPNStatusService adds and removes itself here, locked on this class. */
    public static final List<ConnectionListener> listeners = new LinkedList<>();
    public static final Object lock = new Object();
    /** There is no saved log to read in first, so the log is ready from the start. */
    public static boolean ready = true;
    public static String version = "stand-in";
    public static LogState logState = new LogState();

    private static final List<StateListener> stateListeners = new LinkedList<>();
    private static final List<ConnectionListener> connectionListeners = new LinkedList<>();
    private static final List<LogItem> logItems = new LinkedList<>();

    public static synchronized void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    public static synchronized void removeStateListener(StateListener listener) {
        stateListeners.remove(listener);
    }

    public static synchronized void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public static synchronized void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** No byte counts are reported, so byte-count listeners are not kept. */
    public static void addByteCountListener(ByteCountListener listener) {
    }

    public static void removeByteCountListener(ByteCountListener listener) {
    }

    public static synchronized LogItem[] getLogItems() {
        return logItems.toArray(new LogItem[0]);
    }

    public static synchronized void logError(Throwable error) {
        LogItem item = new LogItem(String.valueOf(error));
        // Kept without limit; ics-openvpn's VpnStatus drops the oldest entries past its maximum.
        logItems.add(item);
        for (ConnectionListener listener : listeners) {
            listener.onLogItem(item);
        }
    }

    /** Reports a level to the state and connection listeners; the state string is the level's name. */
    public static synchronized void updateState(OpenVpnLevel level) {
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(level.name(), "", 0, level, null);
        }
        for (ConnectionListener listener : connectionListeners) {
            listener.onConnectionChanged(level.name(), "", 0, level, null);
        }
    }

    public interface StateListener {
        default void onStateChanged(String state, String logmessage, int localizedResId, OpenVpnLevel level, Intent intent) {
        }

        default void onLogLine(String line) {
        }
    }

    public interface ConnectionListener {
        void onConnectionChanged(String state, String logmessage, int localizedResId, OpenVpnLevel level, Intent intent);

        void onStatusMessage(String message);

        void onLogItem(LogItem item);
    }

    public interface ByteCountListener {
        default void onByteCount(long in, long out, long diffIn, long diffOut) {
        }

        default void onByteCountUpdate(long in, long out, long diffIn, long diffOut) {
        }
    }
}
