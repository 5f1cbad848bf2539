/*
 * Callable that returns RunningApp.getRunningApps for the CPU activity. The lookup runs on
 * whichever thread calls call(), so a caller can schedule it off the main thread.
 */
package app.boost.ui;

import com.wellalia.secure.boost.CpuActivity;

import java.util.concurrent.Callable;

public final class CpuLoadCallable implements Callable {
   public final CpuActivity activity;

   public CpuLoadCallable(CpuActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object call() {
      return RunningApp.getRunningApps(activity);
   }
}
