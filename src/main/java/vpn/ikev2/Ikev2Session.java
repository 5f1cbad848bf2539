/*
 * Adapts a bound VpnStateService to the VpnEngine interface. connect and disconnect first bind the
 * state service if needed, recording the request in a pending flag that onServiceConnected replays
 * once the binder arrives. connect turns the generic profiles into EAP profiles with the shared
 * credentials, reloads the shared IkeV2ProfileStore and asks the state service to start. State
 * changes come back through stateChanged, which maps them to ConnectionState, starts or stops the
 * traffic monitor and publishes the result. attachService must come before connect or disconnect,
 * because binding uses the status service as its context, and stop undoes the binding.
 */
package vpn.ikev2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.IBinder;

import app.vpn2.VpnStatusManager;
import app.vpn.core.VpnEngine;
import app.vpn.profile.Profile;
import app.vpn.traffic.TrafficMonitor;
import app.vpn.ikev2.profile.IkeV2AuthType;
import app.vpn.ikev2.profile.IkeV2Profile;
import app.vpn.ikev2.profile.IkeV2ProfileStore;
import app.vpn.ikev2.task.VpnServiceAction;
import app.vpn.ikev2.task.VpnServiceTask;

import com.module.ikev2.logic.CharonVpnService;
import com.module.ikev2.logic.VpnStateService;
import com.module.vpncore.VpnStatusService;

import java.util.ArrayList;
import java.util.List;

public class Ikev2Session implements VpnEngine, VpnStateService.VpnStateListener, TrafficMonitor.TrafficObserver {
    public VpnStatusService statusService;
    public VpnStateService stateService;
    public List<Profile> profiles;
    /**
     * Holds requests made before the binding exists. connect and disconnect each clear the other's
     * flag, so at most one is true and only the latest request is replayed.
     */
    public boolean disconnectPending;
    public boolean connectPending;
    public final TrafficMonitor trafficMonitor = new TrafficMonitor();
    public final ServiceConnection serviceConnection;

    public Ikev2Session() {
        // Locks the monitor while checking and adding, and the contains test keeps this session
        // from being registered twice.
        synchronized (trafficMonitor) {
            if (!trafficMonitor.listeners.contains(this)) {
                trafficMonitor.listeners.add(this);
            }
        }
        this.serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast requires the binder to be the state service's own ServiceBinder, as it
                // is for a service bound in the same process.
                Ikev2Session.this.stateService = ((VpnStateService.ServiceBinder) service).service;
                Ikev2Session.this.stateService.listeners.add(Ikev2Session.this);
                // disconnect and connect now see a non-null stateService, so they take their real
                // path instead of binding again.
                if (Ikev2Session.this.disconnectPending) {
                    Ikev2Session.this.disconnect();
                }
                if (Ikev2Session.this.connectPending) {
                    Ikev2Session.this.connect();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    @Override
    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }

    @Override
    public void attachService(VpnStatusService vpnStatusService) {
        this.statusService = vpnStatusService;
    }

    @Override
    public void disconnect() {
        // A newer disconnect request cancels any connect still waiting for the binding.
        this.connectPending = false;
        if (this.stateService == null) {
            this.disconnectPending = true;
            // BIND_AUTO_CREATE starts the state service if it is not running.
            statusService.bindService(new Intent(statusService, VpnStateService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
            return;
        }
        VpnStateService stateService = this.stateService;
        // Posts the action to the state service's handler instead of running it here, then also
        // sends an explicit DISCONNECT intent to CharonVpnService.
        VpnServiceAction vpnServiceAction = new VpnServiceAction(stateService, 1);
        stateService.handler.post(new VpnServiceTask(stateService, vpnServiceAction));
        Context applicationContext = stateService.getApplicationContext();
        Intent intent = new Intent(applicationContext, CharonVpnService.class);
        intent.setAction("com.module.android.CharonVpnService.DISCONNECT");
        applicationContext.startService(intent);
    }

    @Override
    public void connect() {
        this.disconnectPending = false;
        if (this.stateService == null) {
            this.connectPending = true;
            statusService.bindService(new Intent(statusService, VpnStateService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
            return;
        }
        // This point is reached either by a direct call or by the replay from onServiceConnected,
        // and both clear the request.
        this.connectPending = false;

        // The credentials are read once, so every profile gets the same values, which are null if
        // never set.
        String username = Ikev2Credentials.username;
        String password = Ikev2Credentials.password;
        String eapIdentity = Ikev2Credentials.eapIdentity;

        IkeV2Profile profile;
        List<IkeV2Profile> ikeProfiles = new ArrayList<>();
        List<Profile> profileList = profiles;
        if (profileList != null) {
            // The profile id is its list index. For example, a port of "500" becomes 500, while a
            // null or non-numeric port throws NumberFormatException before the store is touched,
            // so the previous store contents remain.
            for (int i = 0; i < profileList.size(); i++) {
                Profile item = profileList.get(i);
                profile = new IkeV2Profile();
                profile.id = i;
                profile.flags = 0;
                profile.vpnType = IkeV2AuthType.IKEV2_EAP;
                profile.username = username;
                profile.password = password;
                profile.eapIdentity = eapIdentity;
                profile.name = item.name;
                profile.gateway = item.server;
                profile.port = Integer.parseInt(item.port);
                ikeProfiles.add(profile);
            }
        }
        // The store is emptied and refilled, and its iterator is rebuilt only after addAll, so it
        // starts at the first new profile.
        IkeV2ProfileStore store = IkeV2ProfileStore.INSTANCE;
        store.profiles.clear();
        store.iterator = null;
        store.profiles.addAll(ikeProfiles);
        store.iterator = store.profiles.iterator();

        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("password", password);
        // With a null or empty profile list, the store ends up empty and the bundle carries only
        // the username and password.
        if (profileList != null && !profileList.isEmpty()) {
            bundle.putString("PROFILE_NAME", profiles.get(0).name);
        }
        VpnStateService stateService = this.stateService;
        VpnStateService.disconnectRequested = false;
        stateService.connect(bundle, true);

    }

    @Override
    public boolean isActive() {
        ConnectionState connectionState = getConnectionState();
        if (connectionState != null) {
            return connectionState.isActive();
        }
        return false;
    }

    @Override
    public void stop() {
        // unbindService throws IllegalArgumentException when this connection was never bound, for
        // example when stop is called before any connect or disconnect.
        try {
            statusService.unbindService(this.serviceConnection);
        } catch (IllegalArgumentException unused) {
        }
        VpnStateService stateService = this.stateService;
        if (stateService != null) {
            // Once the listener is removed and both services are cleared, no more stateChanged or
            // onTraffic calls reach the status service. A later connect needs attachService again.
            stateService.listeners.remove(this);
            this.stateService = null;
        }
        this.statusService = null;
    }

    @Override
    public void stateChanged() {
        ConnectionState connectionState = getConnectionState();
        if (connectionState != null) {
            if (connectionState == ConnectionState.CONNECTED) {
                // Start sampling traffic from the current totals
                TrafficMonitor monitor = this.trafficMonitor;
                // The running guard keeps a repeated CONNECTED notice from resetting the baseline.
                // If the device total is 10,000 received bytes, then lastRxBytes and sessionRxBase
                // both become 10,000.
                if (!monitor.running) {
                    monitor.lastRxBytes = TrafficStats.getTotalRxBytes();
                    long txBytes = monitor.lastTxBytes = TrafficStats.getTotalTxBytes();
                    monitor.sessionRxBase = monitor.lastRxBytes;
                    monitor.sessionTxBase = txBytes;
                    monitor.running = true;
                    monitor.stopped = false;
                    monitor.handler.post(monitor.pollTask);
                }
            } else if (connectionState == ConnectionState.DISCONNECTING) {
                TrafficMonitor monitor = this.trafficMonitor;
                // removeCallbacksAndMessages(null) drops every pending post on the monitor's
                // handler, including a queued pollTask.
                if (monitor.running) {
                    monitor.stopped = true;
                    monitor.running = false;
                    monitor.handler.removeCallbacksAndMessages(null);
                }
            }
            VpnStatusService service = statusService;
            if (service != null) {
                VpnStatusManager.StatusManagerHolder.INSTANCE.setState(connectionState);
            }
        }
    }

    public final ConnectionState getConnectionState() {
        VpnStateService stateService = this.stateService;
        if (stateService == null) {
            return null;
        }
        // Any errorState other than 1 reports CONNECT_FAIL, whatever the current state is.
        if (stateService.errorState != 1) {
            return ConnectionState.CONNECT_FAIL;
        }
        // States map as connecting, connected, disconnecting, and anything else as not
        // connected.
        VpnStateService.State state = stateService.state;
        if (state == VpnStateService.State.CONNECTING) {
            return ConnectionState.CONNECTING;
        }
        if (state != VpnStateService.State.CONNECTED) {
            return state != VpnStateService.State.DISCONNECTING ? ConnectionState.NOT_CONNECTED : ConnectionState.DISCONNECTING;
        }
        return ConnectionState.CONNECTED;
    }

    @Override
    public void onTraffic(long sessionRx, long sessionTx, long deltaRx, long deltaTx) {
        VpnStatusService service = statusService;
        if (service != null) {
            service.updateTraffic(sessionRx, sessionTx, deltaRx, deltaTx);
        }
    }
}
