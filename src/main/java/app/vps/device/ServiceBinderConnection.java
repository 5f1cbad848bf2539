/*
 * Hands the binder from a service connection to another thread through a one-slot blocking queue:
 * onServiceConnected puts the binder, and a consumer takes it from binderQueue. Disconnects are
 * ignored, and nothing here sets the connected flag.
 */
package app.vps.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinderConnection implements ServiceConnection {
    /**
     * A capacity of 1 makes put block until an earlier binder has been taken.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public boolean connected = false;

    public ServiceBinderConnection(CacheHelper cacheHelper) {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.binderQueue.put(iBinder);
        } catch (InterruptedException ignored) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
