/*
 * Reads the device-wide receive and transmit byte totals and reports session and per-poll amounts
 * to each observer of the monitor. It then sleeps and reposts itself on the monitor's handler
 * until the monitor is stopped.
 */
package app.vpn.traffic;

import android.net.TrafficStats;
import android.os.SystemClock;

import java.util.Objects;

public final class TrafficPoller implements Runnable {
    public final TrafficMonitor monitor;

    @Override
    public final void run() {
        Objects.requireNonNull(monitor);
        try {
            long totalRX = TrafficStats.getTotalRxBytes();
            long totalTX = TrafficStats.getTotalTxBytes();
            // Session figures subtract the base totals, and deltas subtract the previous poll's
            // totals, e.g. last 1000 and now 1500 gives deltaRX 500.
            long sessionRX = totalRX - monitor.sessionRxBase;
            long sessionTX = totalTX - monitor.sessionTxBase;
            long deltaRX = totalRX - monitor.lastRxBytes;
            long deltaTX = totalTX - monitor.lastTxBytes;

            monitor.lastRxBytes = totalRX;
            monitor.lastTxBytes = totalTX;

            for (TrafficMonitor.TrafficObserver observer : monitor.listeners) {
                // A failing observer is only logged, so the remaining observers still get the
                // update.
                try {
                    observer.onTraffic(sessionRX, sessionTX, deltaRX, deltaTX);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            SystemClock.sleep(2000); // 控制轮询间隔为2秒
            // Clears anything queued on the handler, so only the single repost made in finally
            // stays pending.
            monitor.handler.removeCallbacksAndMessages(null);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Reposting in finally keeps the loop going even after an exception in this run.
            if (!monitor.stopped) monitor.handler.post(monitor.pollTask);
        }
    }

    public TrafficPoller(TrafficMonitor monitor) {
        this.monitor = monitor;
    }
}
