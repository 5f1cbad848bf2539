/*
 * Scheduled check that decides whether the junk-clean notice is due and shows it. The last dialog
 * time comes from the more_garbage_dialog_key preference. A stored 0 counts as due; otherwise the
 * notice needs more than 16 hours elapsed and a different day of the month. When due, it also
 * needs reminders on, garbageTrigger2 set and PermissionChecker to pass. Then it sets the clean
 * warning on the notice bar and starts NoticeDialogActivity with more_garbage if overlays are
 * allowed, otherwise it posts a status-bar notification.
 */
package app.notice.action;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateUtils;

import app.config.AutoConnectConfig;
import app.settings.PermissionChecker;
import app.settings.SettingsStore;
import app.settings.TaskScheduler;
import com.wellalia.secure.notice.CommonService;
import com.wellalia.secure.notice.NoticeDialogActivity;

import java.util.Calendar;
import java.util.Date;

public final class GarbageCheckTask implements TaskScheduler.Task {

    public final CommonService service;

    public GarbageCheckTask(CommonService service) {
        this.service = service;
    }

    @Override
    public String getName() {
        return "runnableGarbage";
    }

    @Override
    public void run() {
        Context context = service.getApplicationContext();
        // 0 means no dialog shown yet, so the notice is due.
        Long lastDialogTime = SettingsStore.getInstance(context).prefs.getLong("more_garbage_dialog_key", 0L);
        boolean isCleanLater = lastDialogTime == 0L;
        if (lastDialogTime == null || lastDialogTime != 0L) {
            long elapsed = System.currentTimeMillis() - lastDialogTime;
            Date now = new Date(System.currentTimeMillis());
            Date last = new Date(lastDialogTime);
            boolean sameDay = false;
            // only times less than a day apart can share the day of the month
            if (Math.abs(now.getTime() - last.getTime()) <= DateUtils.DAY_IN_MILLIS) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(now);
                Calendar otherCalendar = Calendar.getInstance();
                calendar.setTime(last);
                // calendar ends up holding the last dialog time and otherCalendar the current
                // time, so this compares the last day of the month with today's.
                sameDay = calendar.get(Calendar.DAY_OF_MONTH) == otherCalendar.get(Calendar.DAY_OF_MONTH);
            }
            // 57600000 ms is 16 hours. Example: last at 08:00, now 23:00 the same day gives 15 h
            // and the same day, so not due. Now at 01:00 the next day gives 17 h and a different
            // day, so due.
            isCleanLater = !sameDay && elapsed > 57600000L;
        }
        if (!isCleanLater) {
            return;
        }
        Boolean remind = SettingsStore.getInstance(service.getApplicationContext()).prefs.getBoolean("garbage_remind_key", true);
        // All three must hold: reminders enabled (default true), the garbageTrigger2 flag, and the
        // permission check.
        if (remind && AutoConnectConfig.garbageTrigger2 && PermissionChecker.hasPermission(service.getApplicationContext())) {
            // The warning icon is set before choosing the path, so the bar shows it whether the
            // dialog or the notification appears.
            NoticeBarNotifier.getInstance(service.getApplicationContext()).setCleanWarning(Boolean.TRUE);
            boolean overlayShown = true;
            // Below API 23 there is no runtime overlay check here, so the dialog path is taken.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                overlayShown = Settings.canDrawOverlays(service.getApplicationContext());
            }
            if (overlayShown) {
                Intent intent = new Intent(service.getApplicationContext(), NoticeDialogActivity.class);
                // A Service context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The extra selects the notice; NoticeActionClickListener maps more_garbage to
                // CleanActivity.
                intent.putExtra("NoticeDialogActivity", "more_garbage");
                service.startActivity(intent);
            } else {
                //弹出通知栏通知
                NotificationHelper.getInstance(service.getApplicationContext()).showNotification("more_garbage");
            }
        }
    }
}
