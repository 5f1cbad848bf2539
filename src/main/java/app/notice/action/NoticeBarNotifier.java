/*
 * Process-wide holder of the ongoing notice-bar notification, posted with id 1001. It keeps the
 * state the bar shows: temperature, flash icon, and the clean and boost warning flags. Each change
 * through the setters or updateNotification rebuilds the whole layout and reposts it. The check
 * tasks set the warnings and TemperatureObserver writes the temperature fields directly. EventBus
 * success messages for clean or boost clear the warnings.
 */
package app.notice.action;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.boost.CpuActivity;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.notice.CommonReceiver;
import com.wellalia.secure.vpn.VpnActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoticeBarNotifier {
    /**
     * volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile NoticeBarNotifier INSTANCE;
    /**
     * Cache of the last notification from buildNotification, returned by getNotification.
     */
    public Notification notification;
    public NotificationManager notificationManager;
    /**
     * Context from the first getInstance call; later callers' contexts are ignored. The callers
     * shown pass the application context.
     */
    public Context context;
    //温度初始值40.0度
    public float temperature = 40.0f;
    /**
     * true shows the torch0 drawable, false torch1; no code in this class changes it.
     */
    public boolean flashOn = true;
    /**
     * TemperatureObserver clears this after the first reading, which it treats differently from
     * later ones.
     */
    public boolean firstReading = true;
    public boolean boostWarning = false;
    public boolean cleanWarning = false;

    public NoticeBarNotifier(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Subscribes onEvent to the default EventBus; this class never unregisters.
        EventBus.getDefault().register(this);
    }

    public static NoticeBarNotifier getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (NoticeBarNotifier.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NoticeBarNotifier(context);
                }
            }
        }
        return INSTANCE;
    }

    //更新boostWarning
    public void setBoostWarning(Boolean isBoostWarning) {
        // The Boolean is unboxed, so null throws NullPointerException; the same holds for
        // setCleanWarning.
        this.boostWarning = isBoostWarning;
        updateNotification();
    }

    //更新cleanWarning
    public void setCleanWarning(Boolean isCleanWarning) {
        this.cleanWarning = isCleanWarning;
        updateNotification();
    }

    // Builds the notification on first use, so a caller such as startForeground never gets null.
    public Notification getNotification() {
        if (notification == null) {
            return buildNotification();
        }
        return notification;
    }

    public final void updateNotification() {
        // The same id every time makes the post replace the existing bar notification rather than
        // add one.
        notificationManager.notify(1001, buildNotification());
    }


    public final RemoteViews buildRemoteViews() {
        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notificationbar_view);
        if (cleanWarning) {
            view.setViewVisibility(R.id.iv_clean_warning, View.VISIBLE);
        } else {
            view.setViewVisibility(R.id.iv_clean_warning, View.INVISIBLE);
        }
        if (boostWarning) {
            view.setViewVisibility(R.id.iv_boost_warning, View.VISIBLE);
        } else {
            view.setViewVisibility(R.id.iv_boost_warning, View.INVISIBLE);
        }
        if (flashOn) {
            view.setImageViewResource(R.id.iv_flash, R.drawable.ic_notice_torch0);
        } else {
            view.setImageViewResource(R.id.iv_flash, R.drawable.ic_notice_torch1);
        }
        // At 40 or above the text is #FF493C, below it #1A1A1A; the starting 40.0 already uses the
        // first colour.
        if (temperature >= 40) {
            view.setTextColor(R.id.tv_temp, Color.parseColor("#FF493C"));
        } else {
            view.setTextColor(R.id.tv_temp, Color.parseColor("#1A1A1A"));
        }
        // A float prints as, for example, 41.5, followed by the degree sign.
        view.setTextViewText(R.id.tv_temp, String.valueOf(temperature) + "℃");

        //内存高亮图片点击事件
        Intent memory = new Intent(context, BoostActivity.class);
        memory.putExtra("NotificationData", "boost_bar");
        // Each PendingIntent has its own request code (1 to 5), so they stay distinct;
        // FLAG_UPDATE_CURRENT refreshes their extras on every rebuild.
        PendingIntent memoryPI = PendingIntent.getActivity(context, 1, memory, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.rl_notice_boost, memoryPI);

        //CPU文字点击事件
        Intent intent = new Intent(context, CpuActivity.class);
        intent.putExtra("NotificationData", "cpu_bar");
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.ll_notice_cpu, pendingIntent);

        //清理文字点击事件
        Intent junk = new Intent(context, CleanActivity.class);
        junk.putExtra("NotificationData", "clean_bar");
        PendingIntent junkPI = PendingIntent.getActivity(context, 3, junk, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.rl_notice_clean, junkPI);

        //VPN文字点击事件
        Intent vpn = new Intent(context, VpnActivity.class);
        vpn.putExtra("NotificationData", "vpn_bar");
        PendingIntent vpnPI = PendingIntent.getActivity(context, 4, vpn, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.ll_notice_vpn, vpnPI);

        //闪光灯图片点击事件
        Intent flashLight = new Intent(context, CommonReceiver.class);
        flashLight.setAction("flash");
        // The flash area sends a broadcast with action flash to CommonReceiver instead of opening
        // an activity.
        PendingIntent flashLightPI = PendingIntent.getBroadcast(context, 5, flashLight, PendingIntent.FLAG_UPDATE_CURRENT);
        view.setOnClickPendingIntent(R.id.ll_notice_flash, flashLightPI);

        return view;
    }


    /**
     * Builds a fresh notification from the current state and caches it, but does not post it;
     * updateNotification does that.
     */
    public Notification buildNotification() {

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "notification_bar_id";
            String channelName = "Notification";
            int importance = NotificationManager.IMPORTANCE_LOW;
            // Runs on every build; creating a channel whose id already exists does not add a
            // second one.
            createNotificationChannel(channelId, channelName, importance);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.mipmap.app_icon);
            builder.setCustomContentView(buildRemoteViews());
            // keeps the notification ongoing
            builder.setOngoing(true);
            builder.setChannelId(channelId);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notification_bar_id");
            builder.setSmallIcon(R.mipmap.app_icon);
            builder.setCustomContentView(buildRemoteViews());
            builder.setOngoing(true);
            notification = builder.build();
        }
        this.notification = notification;
        return notification;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        notificationManager.createNotificationChannel(channel);
    }


    @Subscribe
    public void onEvent(String message) {
        if (message.equals(context.getString(R.string.result_clean_success))) {
            setCleanWarning(false);
        } else if (message.equals(context.getString(R.string.result_boost_success))) {
            setBoostWarning(false);
        }
    }

}
