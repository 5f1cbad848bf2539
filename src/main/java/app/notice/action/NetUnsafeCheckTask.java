/*
 * Scheduled check that shows the unsafe-network notice in the evening. It fires only between 21:00
 * and midnight, and only if the net_unsafe_dialog_key flag is false, PermissionChecker passes and
 * no VPN is connected. With overlay permission it starts NoticeDialogActivity with net_unsafe.
 * Otherwise it posts a notification and sets the flag, so later runs skip. Any exception,
 * including a parse failure, is rethrown unchanged.
 */
package app.notice.action;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.config.AutoConnectConfig;
import app.settings.PermissionChecker;
import app.settings.SettingsStore;
import app.settings.TaskScheduler;
import com.wellalia.secure.notice.CommonService;
import com.wellalia.secure.notice.NoticeDialogActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class NetUnsafeCheckTask implements TaskScheduler.Task {

    public final CommonService service;

    public NetUnsafeCheckTask(CommonService service) {
        this.service = service;
    }

    @Override
    public String getName() {
        return "runnableNetUnsafe";
    }

    @Override
    public void run() {
        try {
            // Formatting then parsing HH:mm drops the date, so all three times land on the same
            // epoch day and compare by time of day only.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            String date = format.format(new Date());
            Date now = format.parse(date);
            Date beginTime = format.parse("21:00");
            // Lenient parsing turns 24:00 into midnight at the end of that day, so the window
            // closes at midnight.
            Date endTime = format.parse("24:00");
            Calendar nowTime = Calendar.getInstance();
            nowTime.setTime(now);
            Calendar beginCalendar = Calendar.getInstance();
            beginCalendar.setTime(beginTime);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endTime);
            // after and before are strict and precision is one minute: 21:00 is outside, 21:01
            // through 23:59 are inside.
            boolean isNetUnsafeLater = nowTime.after(beginCalendar) && nowTime.before(endCalendar);
            if (isNetUnsafeLater
                    && !SettingsStore.getInstance(service.getApplicationContext()).prefs.getBoolean("net_unsafe_dialog_key", false)
                    && PermissionChecker.hasPermission(service.getApplicationContext())
                    && !AutoConnectConfig.vpnConnected) {
                boolean overlayShown = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    overlayShown = Settings.canDrawOverlays(service.getApplicationContext());
                }
                if (overlayShown) {
                    Intent intent = new Intent(service.getApplicationContext(), NoticeDialogActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("NoticeDialogActivity", "net_unsafe");
                    service.startActivity(intent);
                } else {
                    NotificationHelper.getInstance(service.getApplicationContext()).showNotification("net_unsafe");
                    // Setting the flag after notifying makes every later run read true and skip.
                    SettingsStore settingsStore = SettingsStore.getInstance(service.getApplicationContext());
                    settingsStore.editor.putBoolean("net_unsafe_dialog_key", true);
                    settingsStore.editor.apply();
                }
            }
        } catch (Throwable thrown) {
            // Catches everything and rethrows the same object, so checked exceptions escape run
            // without wrapping.
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions such as ParseException without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast happens at run time and the original
        // Throwable is thrown.
        throw (T) thrown;
    }
}
