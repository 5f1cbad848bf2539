/*
 * Drives the OpenVPN service through its binder interface and tracks connection state from
 * OpenVpnStateBus events. attachService registers for state and byte-count events and binds the
 * service. A disconnect made before the binder arrives is stored as pendingAction and run in
 * onServiceConnected. connect does not use the binder: it saves the held profile through the
 * profile manager and starts OpenVPNService with the profile's UUID and version. onStateChanged
 * turns event levels into ConnectionState, treating a fall back to not connected while connecting
 * as a failure, and publishes the changes until stop clears the status service.
 */
package vpn.openvpn;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.vpn2.VpnStatusManager;
import app.vpn.core.VpnEngine;
import app.vpn.profile.Profile;
import app.vpn.openvpn.OpenVpnProfile;
import app.vpn.openvpn.core.OpenVpnLevel;
import app.vpn.openvpn.core.OpenVpnProfileManager;
import app.vpn.openvpn.core.OpenVpnRemote;
import app.vpn.openvpn.core.OpenVpnServiceInterface;
import app.vpn.openvpn.core.OpenVpnStateBus;

import com.module.openvpn.core.OpenVPNService;
import com.module.vpncore.VpnStatusService;

import java.util.List;

public class OpenVpnSession implements VpnEngine, OpenVpnStateBus.StateListener, OpenVpnStateBus.ByteCountListener {

    public VpnStatusService statusService;
    public OpenVpnServiceInterface serviceInterface;
    /**
     * Starts as null, which isActive treats as inactive. It is set by bus events, by disconnect
     * and by a connect that has no profile.
     */
    public ConnectionState state;
    /**
     * A single slot, so a second request made before binding replaces the first one.
     */
    public Runnable pendingAction;

    public final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            OpenVpnSession session = OpenVpnSession.this;
            int transactionId = OpenVpnServiceInterface.Stub.transactionId;
            OpenVpnServiceInterface serviceInterface;
            // A binder in the same process returns its local interface directly. Any other binder
            // is wrapped in a Proxy, and a null binder leaves the interface null.
            if (service == null) {
                serviceInterface = null;
            } else {
                IInterface localInterface = service.queryLocalInterface("com.module.openvpn.core.IOpenVPNServiceInternal");
                serviceInterface = localInterface != null && localInterface instanceof OpenVpnServiceInterface
                        ? (OpenVpnServiceInterface) localInterface
                        : new OpenVpnServiceInterface.Stub.Proxy(service);
            }
            session.serviceInterface = serviceInterface;
            if (OpenVpnSession.this.pendingAction != null) {
                OpenVpnSession.this.pendingAction.run();
                OpenVpnSession.this.pendingAction = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg) {
        }
    };


    @Override
    public void setProfiles(List<Profile> profiles) {
        // Does nothing until a profile has been placed in the holder. Otherwise profiles must be
        // non-null, and each entry becomes one remote in the same order, with its port kept as a
        // string.
        OpenVpnProfile profile = OpenVpnProfileHolder.SingletonHolder.INSTANCE.profile;
        if (profile == null) {
            return;
        }
        OpenVpnRemote[] remotes = new OpenVpnRemote[profiles.size()];
        for (int i = 0; i < profiles.size(); i++) {
            Profile item = profiles.get(i);
            OpenVpnRemote remote = new OpenVpnRemote();
            remote.server = item.server;
            remote.port = item.port;
            remote.username = item.username;
            remote.enabled = item.enabled;

            remotes[i] = remote;
        }
        // An empty list still replaces connections with an empty array but leaves the profile name
        // unchanged.
        if (!profiles.isEmpty()) {
            profile.name = profiles.get(0).name;
        }
        profile.connections = remotes;
    }

    @Override
    public void attachService(VpnStatusService service) {
        this.statusService = service;
        // statusService is assigned before binding because bindOpenVpnService uses it as the
        // context.
        OpenVpnStateBus.addStateListener(this);
        OpenVpnStateBus.addByteCountListener(this);
        bindOpenVpnService();
    }

    @Override
    public void disconnect() {
        // A null or inactive state makes this a no-op, so disconnect never binds just to stop an
        // idle connection.
        if (!isActive()) {
            return;
        }
        if (serviceInterface == null) {
            this.pendingAction = this::disconnect;
            bindOpenVpnService();
            return;
        }
        try {
            // DISCONNECTING is set and published before stopVpn, so it shows at once. If stopVpn
            // throws RemoteException, the state stays DISCONNECTING.
            state = ConnectionState.DISCONNECTING;
            if (statusService != null) {
                VpnStatusManager.StatusManagerHolder.INSTANCE.setState(state);
            }
            serviceInterface.stopVpn(true);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Requires a non-null statusService. Both attachService and a disconnect issued without a
     * binder call this.
     */
    public final void bindOpenVpnService() {
        Intent intent = new Intent(statusService, OpenVPNService.class);
        intent.setAction("com.module.openvpn.START_SERVICE");
        statusService.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void connect() {
        if (isActive()) {
            return;
        }
        OpenVpnProfileHolder profileHolder = OpenVpnProfileHolder.SingletonHolder.INSTANCE;
        // Without a held profile, the session only reports CONNECT_FAIL and never contacts the
        // service.
        if (profileHolder.profile == null) {
            state = ConnectionState.CONNECT_FAIL;
            if (statusService != null) {
                VpnStatusManager.StatusManagerHolder.INSTANCE.setState(state);
            }
        } else {
            OpenVpnProfileManager profileManager = OpenVpnProfileManager.getInstance(statusService.getApplicationContext());
            OpenVpnProfile profile = profileHolder.profile;
            // The intent carries only the UUID and version, so the profile is first registered
            // under its UUID string and both the list and the profile are saved.
            profileManager.profiles.put(profile.uuid.toString(), profile);
            profileManager.saveProfileList(statusService.getApplicationContext());
            profileManager.saveProfile(statusService.getApplicationContext(), profileHolder.profile);
            Context context = statusService;
            String packageName = context.getPackageName();
            Intent intent = new Intent(context, OpenVPNService.class);
            intent.putExtra(packageName + ".profileUUID", profile.uuid.toString());
            intent.putExtra(packageName + ".profileVersion", profile.version);
            context.startService(intent);
        }
    }

    @Override
    public boolean isActive() {
        ConnectionState connectionState = state;
        if (connectionState != null) {
            return connectionState.isActive();
        }
        return false;
    }

    @Override
    public void stop() {
        // Only the status service and the listeners are cleared. serviceInterface and state keep
        // their values for a later attachService.
        try {
            statusService.unbindService(serviceConnection);
        } catch (IllegalArgumentException ignore) {
        }
        statusService = null;
        OpenVpnStateBus.removeStateListener(this);
        OpenVpnStateBus.removeByteCountListener(this);
    }

    @Override
    public void onStateChanged(String state, String logmessage, int localizedResId, OpenVpnLevel level, Intent intent) {
        // CONNECT_FAIL is preset because it is the result both for AUTH_FAILED and for a drop back
        // to not connected.
        ConnectionState result = ConnectionState.CONNECT_FAIL;
        ConnectionState newState;
        // Levels that are not listed, such as VPNPAUSED and NONETWORK, leave the state unchanged.
        switch (level) {
            case CONNECTED:
                newState = ConnectionState.CONNECTED;
                break;
            case CONNECTING_SERVER_REPLIED:
            case CONNECTING_NO_SERVER_REPLY_YET:
            case START:
                newState = ConnectionState.CONNECTING;
                break;
            case NOTCONNECTED:
                newState = ConnectionState.NOT_CONNECTED;
                break;
            case AUTH_FAILED:
                newState = result;
                break;
            default:
                newState = null;
                break;
        }
        if (newState != null) {
            ConnectionState previous = this.state;
            // A repeated level changes nothing. If the previous state is CONNECTING and the level
            // is NOTCONNECTED, the result stays CONNECT_FAIL. If the previous state is
            // DISCONNECTING, the same level gives NOT_CONNECTED.
            if (previous != newState) {
                // A drop back to "not connected" while connecting counts as a failure
                if (previous != ConnectionState.CONNECTING || newState != ConnectionState.NOT_CONNECTED) {
                    result = newState;
                }
                this.state = result;
                // The stored state is updated even after stop, and only the publishing waits for
                // an attached status service.
                if (this.statusService != null) {
                    VpnStatusManager.StatusManagerHolder.INSTANCE.setState(result);
                }
            }
        }
    }

    @Override
    public void onByteCountUpdate(long in, long out, long diffIn, long diffOut) {
        // A byte count that arrives after stop has cleared the service is dropped, as state is.
        if (statusService != null) {
            statusService.updateTraffic(in, out, diffIn, diffOut);
        }
    }

    @Override
    public void onLogLine(String line) {
    }
}
