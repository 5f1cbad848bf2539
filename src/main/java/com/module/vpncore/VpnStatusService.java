/*
 * Foreground service that owns the current VpnEngine. onCreate puts up the notification supplied
 * by ARouter and builds a default engine from the first registered factory. startVpn swaps in an
 * engine by name but keeps an active one. In-process clients reach the service through
 * LocalBinder, and updateTraffic hands byte counts to every traffic listener of the status
 * manager.
 */
package com.module.vpncore;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.alibaba.android.arouter.launcher.ARouter;

import app.vpn2.VpnFactoryRegistry;
import app.vpn2.VpnStatusManager;
import app.vpn.core.VpnEngine;
import app.vpn.core.factory.VpnFactory;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class VpnStatusService extends Service
{
    public static final int serviceId = 0;

    public VpnEngine vpnEngine;
    public LocalBinder binder = new LocalBinder();

    public class LocalBinder extends Binder
    {
        public final VpnStatusService getService()
        {
            return VpnStatusService.this;
        }
    }

    public final boolean startVpn(String name)
    {
        if (vpnEngine != null)
        {
            // An active engine is kept, and false tells the caller no swap took place.
            if (vpnEngine.isActive())
                return false;
            // An inactive engine is stopped before it is replaced.
            vpnEngine.stop();
        }

        VpnEngine engine;

        if (name == null)
        {
            // fall back to the first registered factory
            VpnFactory vpnFactory = null;
            Iterator<?> iterator = VpnFactoryRegistry.factories.values().iterator();
            if (iterator.hasNext())
                vpnFactory = (VpnFactory) iterator.next();
            if (vpnFactory == null)
                throw new NoSuchElementException("can`t find default VpnFactory");
            engine = vpnFactory.create();
        }
        else
            engine = VpnFactoryRegistry.createEngine(name);

        vpnEngine = engine;

        vpnEngine.attachService(this);

        return true;
    }

    public final void startForegroundNotification()
    {
        try
        {
            // Below Android O no notification is posted here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationInterface notification = (NotificationInterface) ARouter.getInstance().build("/notification/get").navigation();
                startForeground(notification.getId(), notification.getNotification());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        startForegroundNotification();
        startVpn(null);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (vpnEngine != null)
            vpnEngine.stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Runs on every start command, since VpnHelper starts the service with
        // startForegroundService.
        startForegroundNotification();

        // Asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    public void updateTraffic(long in, long out, long diffIn, long diffOut)
    {
        for (VpnEngine.TrafficListener listener : VpnStatusManager.StatusManagerHolder.INSTANCE.trafficListeners)
            listener.onTraffic(in, out, diffIn, diffOut);
    }
}
