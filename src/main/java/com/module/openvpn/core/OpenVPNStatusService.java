/*
 * Relays OpenVPN events from OpenVpnStateBus to remote clients bound through IStatusService.
 * onCreate registers the service as a bus listener and points the shared handler at it. Each bus
 * callback wraps its data in a message coded 100 (log item), 101 (connection info), 102 (byte
 * totals) or 103 (status message), and the handler sends it to every registered callback. A new
 * client first gets the last connection info, then a pipe on which a background thread streams the
 * earlier log items once the bus is ready. The client list, the handler and the last connection
 * info are static, so every instance and the binder share them.
 */
package com.module.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Pair;

import app.vpn.openvpn.core.IStatusCallback;
import app.vpn.openvpn.core.IStatusService;
import app.vpn.openvpn.core.LogItem;
import app.vpn.openvpn.core.LogState;
import app.vpn.openvpn.core.OpenVpnLevel;
import app.vpn.openvpn.core.OpenVpnStateBus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class OpenVPNStatusService extends Service implements OpenVpnStateBus.ConnectionListener, OpenVpnStateBus.ByteCountListener, OpenVpnStateBus.StateListener
{
    
    /**
     * Static, so the binder, the handler and every service instance share one client list.
     * onDestroy kills it, and a killed RemoteCallbackList refuses later registrations, so onCreate
     * starts a new one.
     */
    public static RemoteCallbackList<IStatusCallback> clients = new RemoteCallbackList<>();
    /**
     * Shared by all instances; it drops messages until onCreate gives it a live service reference.
     */
    public static final ServiceHandler handler = new ServiceHandler();
    /**
     * Most recent connection info, stored so registerCallback can replay it to each newly
     * registered client; being static, it outlives the service.
     */
    public static ConnectionInfo lastInfo;
    /**
     * Returned from onBind to every client, so all clients share one stub and one callback list.
     */
    public static final IStatusService.Stub remoteBinder = new IStatusService.Stub()
    {
        @Override
        public ParcelFileDescriptor registerCallback(IStatusCallback cb) throws RemoteException
        {
            // The history is captured before the client is registered, and log items that arrive
            // after registration reach it through the handler's onLogItem broadcasts.
            LogItem[] items = OpenVpnStateBus.getLogItems();
            ConnectionInfo info = lastInfo;
            if (info != null)
                cb.onConnectionInfo(info.state, info.logMessage, info.localizedResId, info.level, info.intent);
            clients.register(cb);
            
            try
            {
                // The read end pipe[0] goes to the client; the write end pipe[1] belongs to the
                // thread, whose AutoCloseOutputStream closes it when out is closed.
                final ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
                new Thread("pushLogs")
                {
                    @Override
                    public void run()
                    {
                        
                        DataOutputStream out = new DataOutputStream(new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]));
                        
                        try
                        {
                            // Waits until the bus reports ready before writing anything. If the
                            // wait is interrupted, the error is logged and the items are still
                            // written.
                            synchronized (OpenVpnStateBus.lock)
                            {
                                if (!OpenVpnStateBus.ready)
                                    OpenVpnStateBus.lock.wait();
                            }
                        }
                        catch (InterruptedException e)
                        {
                            OpenVpnStateBus.logError(e);
                        }
                        
                        try
                        {
                            for (LogItem item : items)
                            {
                                // Each record is a 16-bit length followed by that many bytes, so a
                                // 20-byte item takes 22 bytes on the pipe.
                                byte[] itemBytes = item.toBytes();
                                out.writeShort(itemBytes.length);
                                out.write(itemBytes);
                            }
                            
                            // Written after the last record so the reader can tell where the list
                            // ends.
                            out.writeShort(0x7fff);
                            out.close();
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }.start();
                return pipe[0];
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // A failed pipe creation reaches the caller as a RemoteException, but the callback
                // registered above stays in the list.
                throw new RemoteException(e.getMessage());
            }
        }
        
        @Override
        public String getVersion()
        {
            return OpenVpnStateBus.version;
        }
        
        @Override
        public LogState getLogState()
        {
            return OpenVpnStateBus.logState;
        }
    };
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        // The static list may have been killed by an earlier instance's onDestroy, and a killed
        // list accepts no registrations, so each instance needs a fresh one.
        clients = new RemoteCallbackList<>();
        // Adding under the class lock matches the removal in onDestroy.
        synchronized (OpenVpnStateBus.class)
        {
            OpenVpnStateBus.listeners.add(this);
        }
        OpenVpnStateBus.addByteCountListener(this);
        OpenVpnStateBus.addConnectionListener(this);
        // The handler starts broadcasting only from this point, because before it service is null.
        handler.service = new WeakReference<>(this);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        synchronized (OpenVpnStateBus.class)
        {
            OpenVpnStateBus.listeners.remove(this);
        }
        OpenVpnStateBus.removeByteCountListener(this);
        OpenVpnStateBus.removeConnectionListener(this);
        clients.kill();
    }
    
    @Override
    public void onConnectionChanged(String state, String logMessage, int localizedResId, OpenVpnLevel level, Intent intent)
    {
        // Stored before posting, so a client that registers while the message waits still gets the
        // same info by replay.
        lastInfo = new ConnectionInfo(state, logMessage, localizedResId, level, intent);
        handler.obtainMessage(101, lastInfo).sendToTarget();
    }
    
    @Override
    public void onStatusMessage(String message)
    {
        handler.obtainMessage(103, message).sendToTarget();
    }
    
    @Override
    public void onByteCount(long in, long out, long diffIn, long diffOut)
    {
        // Only the running totals are sent; the per-interval diffs are not passed to clients.
        handler.obtainMessage(102, Pair.create(in, out)).sendToTarget();
    }
    
    @Override
    public void onLogItem(LogItem item)
    {
        handler.obtainMessage(100, item).sendToTarget();
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return remoteBinder;
    }
    
    /**
     * Holds the arguments of one onConnectionChanged call, so they can be posted to the handler
     * and replayed to later clients.
     */
    public static class ConnectionInfo
    {
        public String state, logMessage;
        public int localizedResId;
        public OpenVpnLevel level;
        public Intent intent;
        
        public ConnectionInfo(String state, String logMessage, int localizedResId, OpenVpnLevel level, Intent intent)
        {
            this.state = state;
            this.localizedResId = localizedResId;
            this.logMessage = logMessage;
            this.level = level;
            this.intent = intent;
        }
    }
    
    public static class ServiceHandler extends Handler
    {
        public WeakReference<OpenVPNStatusService> service = null;
        
        @Override
        public void handleMessage(Message msg)
        {
            // Without a live service the message is dropped.
            if (service == null || service.get() == null)
                return;
            
            // beginBroadcast and finishBroadcast must be paired, and getBroadcastItem is valid
            // only between them.
            int len = clients.beginBroadcast();
            
            int i = 0;
            while (i < len)
            {
                try
                {
                    IStatusCallback cb = clients.getBroadcastItem(i);
                    switch (msg.what)
                    {
                        case 100:
                            cb.onLogItem((LogItem) msg.obj);
                            break;
                        case 101:
                            ConnectionInfo info = (ConnectionInfo) msg.obj;
                            cb.onConnectionInfo(info.state, info.logMessage, info.localizedResId, info.level, info.intent);
                            break;
                        case 102:
                            Pair<Long, Long> bytes = (Pair<Long, Long>) msg.obj;
                            cb.onByteCount(bytes.first, bytes.second);
                            break;
                        case 103:
                            cb.onStatusMessage((String) msg.obj);
                        default:
                            break;
                    }
                }
                catch (RemoteException ignored)
                {
                }
                i++;
            }
            
            clients.finishBroadcast();
        }
    }
}
