/*
 * Drives the VPN from an activity. It binds to VpnStatusService, starts it as a foreground
 * service, and forwards start, stop, profile and engine requests to the service's VpnEngine. A
 * request made before the binder arrives goes into pendingActions, and onServiceConnected replays
 * it. Every request first checks the VpnStatusManager singleton's state: a connection starts only
 * from idle, and a stop is ignored while idle or already disconnecting. Lifecycle events bind the
 * service on create and unbind it on destroy.
 */
package com.module.vpncore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.VpnService;
import android.os.IBinder;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.vpn2.HelperHolder;
import app.vpn2.VpnFactoryRegistry;
import app.vpn2.VpnStatusManager;
import app.vpn.core.VpnEngine;
import app.vpn.core.factory.VpnFactory;
import app.vpn.profile.Profile;
import app.vpn.ui.VpnPermissionFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import vpn.ikev2.Ikev2BackendFactory;
import vpn.openvpn.OpenVpnBackendFactory;

public class VpnHelper implements LifecycleObserver
{
    public Context context;
    public VpnStatusService.LocalBinder serviceBinder;

    /**
     * Requests waiting for the binder, in call order; each entry is removed after it runs.
     */
    public List<Runnable> pendingActions = new Vector<>();

    /** Run when the user refuses the VPN consent. */
    public Runnable permissionDenied;

    public ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // The cast holds only for VpnStatusService's in-process binder.
            serviceBinder = (VpnStatusService.LocalBinder) service;

            // run the actions queued while the service was not bound
            Iterator<Runnable> iterator = pendingActions.iterator();
            // serviceBinder is set before the replay, so a replayed request finds the service
            // bound and runs rather than queueing itself again.
            while (iterator.hasNext())
            {
                iterator.next().run();
                iterator.remove();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Later requests queue again, and isServiceBound starts a new bind.
            serviceBinder = null;
        }
    };

    public VpnHelper(FragmentActivity activity)
    {
        context = activity;
        // The engines' factories, registered once per process; the first is the service's default
        // engine
        if (VpnFactoryRegistry.factories.isEmpty())
        {
            VpnFactoryRegistry.factories.put("openvpn", new OpenVpnBackendFactory());
            VpnFactoryRegistry.factories.put("ikev2", new Ikev2BackendFactory());
            // Each factory is initialised with the application context, not the activity.
            for (VpnFactory<?> factory : VpnFactoryRegistry.factories.values())
                factory.init(activity.getApplicationContext());
        }
        activity.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void bindVpn()
    {
        // The service is both bound and started, so it keeps running after unbindVpn.
        context.bindService(new Intent(context, VpnStatusService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        Intent intent = new Intent(context, VpnStatusService.class);
        intent.setAction("ACTION_START_SERVICE");
        ContextCompat.startForegroundService(context, intent);
    }

    // ensure the vpnService already bound
    public boolean isServiceBound()
    {
        // When unbound, this returns false and starts a bind, so the caller queues its request for
        // onServiceConnected.
        boolean isBound = serviceBinder != null;
        if (!isBound)
            bindVpn();
        return isBound;
    }

    public final void startVpn()
    {
        VpnStatusManager vpnStatusManager = VpnStatusManager.StatusManagerHolder.INSTANCE;

        // In any non-idle state the call does nothing.
        if (vpnStatusManager.state.isIdle())
        {
            if (isServiceBound())
            {
                // The state becomes CONNECTING, and the previous connect info is cleared, before
                // the engine is asked to connect.
                vpnStatusManager.setState(VpnEngine.ConnectionState.CONNECTING);
                VpnStatusService service = serviceBinder.getService();
                vpnStatusManager.connectInfoList.clear();
                service.vpnEngine.connect();
            }
            else
                pendingActions.add(this::startVpn);
        }
    }

    /**
     * Called by VpnPermissionFragment once the user has granted the VPN consent.
     */
    public void onPermissionGranted()
    {
        startVpn();
    }

    /**
     * Called by VpnPermissionFragment when the user has refused the VPN consent.
     */
    public void onPermissionDenied()
    {
        // Expects permissionDenied to have been assigned before the fragment reports a refusal.
        permissionDenied.run();
    }

    public void requestPermissionAndStart()
    {
        // prepare returns null when consent has already been given; otherwise it returns the
        // intent for the consent screen.
        Intent intent = VpnService.prepare(context);
        if (intent != null)
        {
            // need permission
            if (context instanceof FragmentActivity)
            {
                FragmentActivity activity = (FragmentActivity) context;
                HelperHolder helperHolder = new HelperHolder(this);
                VpnPermissionFragment fragment = new VpnPermissionFragment();
                fragment.listener = helperHolder;
                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(android.R.id.content, fragment);
                ft.commit();
            }
            else
                context.startActivity(intent);
        }
        else
            // have got permission
            startVpn();
    }

    public void stopVpn()
    {
        VpnStatusManager vpnStatusManager = VpnStatusManager.StatusManagerHolder.INSTANCE;

        VpnEngine.ConnectionState state = vpnStatusManager.state;

        // ignore the request while already disconnecting or idle
        if (!(state == VpnEngine.ConnectionState.DISCONNECTING) && !state.isIdle())
        {
            if (isServiceBound())
            {
                vpnStatusManager.setState(VpnEngine.ConnectionState.DISCONNECTING);
                serviceBinder.getService().vpnEngine.disconnect();
            }
            else
                pendingActions.add(this::stopVpn);
        }
    }

    public void setProfiles(List<Profile> profiles)
    {
        if (isServiceBound())
        {
            serviceBinder.getService().vpnEngine.setProfiles(profiles);
        }
        else
            pendingActions.add(() -> setProfiles(profiles));
    }

    public boolean startEngine(String engineName)
    {
        VpnStatusManager vpnStatusManager = VpnStatusManager.StatusManagerHolder.INSTANCE;
        if (!vpnStatusManager.state.isIdle())
            // abort, is already connected
            return false;

        // Unlike the other entry points, this queues and binds on its own. It returns true before
        // the engine has actually started.
        if (serviceBinder != null)
            return serviceBinder.getService().startVpn(engineName);
        else
        {
            pendingActions.add(() -> startEngine(engineName));
            bindVpn();
            return true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unbindVpn()
    {
        context.unbindService(serviceConnection);
        // onServiceDisconnected is not called on an explicit unbind, so the binder is cleared
        // here.
        serviceBinder = null;
    }
}
