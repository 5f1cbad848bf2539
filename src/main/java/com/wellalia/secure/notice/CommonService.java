/*
 * Firebase messaging service that also works as a long-lived background worker. onCreate enters
 * the foreground on Android O and later, registers one receiver for package and screen/battery
 * broadcasts, and schedules four check tasks through TaskScheduler. onDestroy undoes both,
 * stopping the tasks and unregistering the receiver. Incoming push messages are only logged.
 */
package com.wellalia.secure.notice;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import app.settings.TaskScheduler;
import app.notice.action.BoostCheckTask;
import app.notice.action.CpuCheckTask;
import app.notice.action.GarbageCheckTask;
import app.notice.action.NetUnsafeCheckTask;
import app.notice.action.NoticeBarNotifier;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public final class CommonService extends FirebaseMessagingService {

    public TaskScheduler.Task garbageTask;
    public TaskScheduler.Task netUnsafeTask;
    public TaskScheduler.Task cpuTask;
    public TaskScheduler.Task boostTask;
    /**
     * The receiver is kept as a field so onDestroy unregisters the same instance that onCreate
     * registered.
     */
    public CommonReceiver commonReceiver;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // No payload handling happens here. The message is only logged.
        Log.i("TTT", "onMessageReceived: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tasks are stopped before the receiver is unregistered.
        TaskScheduler.stopAll();
        // One unregister drops the receiver from both filters that onCreate registered.
        unregisterReceiver(commonReceiver);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Id 1001 matches NotificationImp.getId, and both take their notification from
            // NoticeBarNotifier.
            startForeground(1001, NoticeBarNotifier.getInstance(this).getNotification());
        }

        commonReceiver = new CommonReceiver();
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package added and removed intents carry a package: data URI, so without this scheme the
        // filter would match none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(commonReceiver, packageFilter);

        IntentFilter screenBatteryFilter = new IntentFilter();
        screenBatteryFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenBatteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // ACTION_BATTERY_CHANGED is sticky, so this registration delivers the last battery state
        // to the receiver right away.
        registerReceiver(commonReceiver, screenBatteryFilter);

        this.cpuTask = new CpuCheckTask(this);
        // Each task is passed 0 and a second number. The CPU task gets 180000, one fortieth of the
        // 7200000 given to the other three.
        TaskScheduler.schedule(this.cpuTask, 0, 180000);

        this.garbageTask = new GarbageCheckTask(this);
        TaskScheduler.schedule(this.garbageTask, 0, 7200000);

        this.netUnsafeTask = new NetUnsafeCheckTask(this);
        TaskScheduler.schedule(this.netUnsafeTask, 0, 7200000);

        this.boostTask = new BoostCheckTask(this);
        TaskScheduler.schedule(this.boostTask, 0, 7200000);

    }

}
