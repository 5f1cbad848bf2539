/*
 * Holds the shared state for traffic polling. It owns a dedicated HandlerThread and its Handler,
 * on which TrafficPoller reposts itself, plus the observers to notify. It keeps the previous
 * totals used for per-poll deltas and the base totals used for session figures. The stopped flag
 * ends the repost loop.
 */
package app.vpn.traffic;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Vector;

public class TrafficMonitor {
    public HandlerThread worker;
    public Handler handler;
    public Runnable pollTask = new TrafficPoller(this);

    public Vector<TrafficObserver> listeners;

    public long lastRxBytes;
    public long lastTxBytes;
    public long sessionRxBase;
    public long sessionTxBase;
    public boolean paused = false;
    /** True while the poller runs, between a CONNECTED and the next DISCONNECTING. */
    public boolean running = false;
    public boolean stopped = false;

    public TrafficMonitor() {
        worker = new HandlerThread("net traffics");
        worker.start();
        // The handler is bound to the worker's looper, so posted poll tasks run off the main
        // thread.
        handler = new Handler(worker.getLooper());
        listeners = new Vector<>();
    }

    public interface TrafficObserver {
        void onTraffic(long sessionRx, long sessionTx, long deltaRx, long deltaTx);
    }
}
