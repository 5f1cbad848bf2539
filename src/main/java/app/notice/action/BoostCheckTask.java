/*
 * Scheduled check that turns on the boost warning in the notice bar. It only does so when usage
 * statistics can be read, more than 20 usage entries come back, and more than four hours have
 * passed since the stored boost-finished time. If any of these fails, it returns without touching
 * the bar.
 */
package app.notice.action;

import android.app.usage.UsageStats;

import app.settings.SettingsStore;
import app.settings.TaskScheduler;
import app.settings.UsageStatsHelper;
import com.wellalia.secure.notice.CommonService;

import java.util.List;
import java.util.Objects;

public final class BoostCheckTask implements TaskScheduler.Task {

    public final CommonService service;

    public BoostCheckTask(CommonService service) {
        this.service = service;
    }

    @Override
    public String getName() {
        return "runnableBoost";
    }

    @Override
    public void run() {
        // Without usage-stats access there is nothing to count, so the check stops here.
        if (!UsageStatsHelper.isAvailable(service.getApplicationContext())) {
            return;
        }

        List<UsageStats> list = UsageStatsHelper.getUsageStats(service.getApplicationContext());

        Objects.requireNonNull(list);

        // The entry count is the only load measure: 21 entries pass, 20 do not.
        boolean isBoostUsing = (list).size() > 20;
        if (!isBoostUsing) {
            return;
        }

        // 3600 * 1000 * 4 is 14,400,000 ms, which fits in an int. A last boost 3 hours ago fails
        // the test; one 5 hours ago passes.
        boolean isBoostFinished = System.currentTimeMillis() - SettingsStore.getInstance(service.getApplicationContext()).getBoostFinishedInfo() > (3600 * 1000 * 4);  //at least 4 hours since the last boost
        if (!isBoostFinished) {
            return;
        }

        NoticeBarNotifier.getInstance(service.getApplicationContext()).setBoostWarning(Boolean.TRUE);
    }

}
