/*
 * Runs named repeating tasks on one shared scheduled thread pool, keeping each task's future in a
 * static map keyed by its name. Scheduling a name that is already present cancels the earlier run
 * first. stopAll clears the map and shuts the pool down, and the next schedule call builds a new
 * pool.
 */
package app.settings;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {
    public static ScheduledExecutorService executor;
    public static HashMap<String, ScheduledFuture> futures = new HashMap<>();

    public static void schedule(Task task, long delayMillis, long intervalMillis) {
        if (task.getName() == null || futures.get(task.getName()) != null) {
            if (task.getName() == null) {
                // A null name always ends here with UnsupportedOperationException.
                throw new UnsupportedOperationException("\u505c\u6b62\u7ebf\u7a0b\u65f6\uff0c\u7ebf\u7a0b\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01");
            }
            ScheduledExecutorService current = executor;
            if (current != null && !current.isShutdown()) {
                if (futures.size() > 0 && futures.get(task.getName()) != null) {
                    // cancel(true) interrupts the old run if it is executing.
                    futures.get(task.getName()).cancel(true);
                    futures.remove(task.getName());
                }
                // Example: scheduling "a" twice removes its only entry and leaves the map empty,
                // so the pool is shut down and then rebuilt below before "a" is scheduled again.
                if (futures.size() <= 0) {
                    stopAll();
                }
            }
        }
        ScheduledExecutorService current = executor;
        if ((current == null || current.isShutdown()) && executor == null) {
            // A pool of 5 threads is created only when none exists.
            executor = Executors.newScheduledThreadPool(5);
        }
        // intervalMillis must be positive, or scheduleAtFixedRate throws IllegalArgumentException.
        ScheduledFuture future = executor.scheduleAtFixedRate(task, delayMillis, intervalMillis, TimeUnit.MILLISECONDS);
        futures.put(task.getName(), future);
    }

    public static void stopAll() {
        ScheduledExecutorService current = executor;
        if (current != null && !current.isShutdown()) {
            futures.clear();
            // shutdownNow interrupts running tasks and drops queued ones; when there is no live
            // pool, the call does nothing.
            executor.shutdownNow();
            executor = null;
        }
    }

    public interface Task extends Runnable {
        String getName();
    }
}
