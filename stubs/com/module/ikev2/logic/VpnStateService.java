// Stand-in for the strongSwan engine's state service (strongSwan Android VpnStateService), bound
// in-process by vpn.ikev2.Ikev2Session. No tunnel is opened: connect reports CONNECTING, then
// CONNECTED; the CharonVpnService stand-in, started with its DISCONNECT action, reports
// DISCONNECTING, then DISABLED. Listeners are told on the main thread through handler. Ikev2Session
// maps State by name (connecting, connected, disconnecting, else disabled); errorState is an int,
// 1 meaning no error, as Ikev2Session compares it. It counts no traffic (the
// project reads TrafficStats).
package com.module.ikev2.logic;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class VpnStateService extends Service {

    /** Ikev2Session clears it before connecting; the stand-in does not read it. */
    public static boolean disconnectRequested;

    /** The running instance, through which the CharonVpnService stand-in reports. */
    static VpnStateService current;

    public final Set<VpnStateListener> listeners = new HashSet<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int errorState = 1;
    public State state = State.DISABLED;

    private final ServiceBinder binder = new ServiceBinder(this);

    @Override
    public void onCreate() {
        super.onCreate();
        current = this;
    }

    @Override
    public void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void connect(Bundle profileInfo, boolean fromScratch) {
        changeState(State.CONNECTING);
        changeState(State.CONNECTED);
    }

    void changeState(State newState) {
        handler.post(() -> {
            if (state != newState) {
                state = newState;
                for (VpnStateListener listener : listeners) {
                    listener.stateChanged();
                }
            }
        });
    }

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public static class ServiceBinder extends Binder {
        public final VpnStateService service;

        ServiceBinder(VpnStateService service) {
            this.service = service;
        }
    }
}
