// Stand-in for the OpenVPN engine's status callback (ics-openvpn AIDL IStatusCallbacks), as plain
// Java with the calls com.module.openvpn.core.OpenVPNStatusService makes on its registered clients.
package app.vpn.openvpn.core;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public interface IStatusCallback extends IInterface {

    void onLogItem(LogItem item) throws RemoteException;

    void onConnectionInfo(String state, String message, int localizedResId, OpenVpnLevel level, Intent intent) throws RemoteException;

    void onByteCount(long in, long out) throws RemoteException;

    void onStatusMessage(String message) throws RemoteException;
}
