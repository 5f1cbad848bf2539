/*
 * Builds and posts one custom-layout notification that promotes one of five app functions, chosen
 * by a key string, and removes it when an EventBus "cancel" string arrives. getInstance lazily
 * creates one shared helper for the process. Its constructor caches the NotificationManager and
 * registers the helper on the default EventBus so that onEvent can cancel later. showNotification
 * asks buildContentView for a RemoteViews filled for the key, wraps it in a notification on a
 * high-importance channel, and always posts it under id 1002. Each new call therefore replaces the
 * one showing, and onEvent's cancel removes whichever is current.
 */
package app.notice.action;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.settings.SettingsStore;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.vpn.VpnActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Random;

public class NotificationHelper {

    /**
     * Double-checked locking singleton: volatile makes a fully built instance visible to other
     * threads before they read it in the unsynchronized null check.
     */
    public static volatile NotificationHelper instance;
    /**
     * Most recent notification that showNotification posted.
     */
    public Notification lastNotification;
    public Context context;
    public NotificationManager notificationManager;


    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        EventBus.getDefault().register(this);
    }

    /**
     * Only the context passed on the first call is kept; later calls get the same instance
     * whatever context they pass.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Inflates top_notification and fills its icon, message, button text and tap target for the
     * key. Each case opens a different screen with a NotificationData extra naming its source, and
     * uses its own request code (1000 to 1004) so the PendingIntents stay distinct. An unknown key
     * matches no case and returns the layout unfilled; a null key throws NullPointerException in
     * the string switch.
     */
    @SuppressLint("StringFormatMatches")
    public final RemoteViews buildContentView(String fullPage) {
        RemoteViews smallView = new RemoteViews(context.getPackageName(), R.layout.top_notification);

        switch (fullPage){
            case "net_unsafe":
                smallView.setImageViewResource(R.id.iv_icon, R.drawable.ic_recom_vpn);
                smallView.setTextViewText(R.id.tv_content, context.getString(R.string.vpn_notice_dialog));
                smallView.setTextViewText(R.id.tv_continue, context.getString(R.string.result_cpn_title));

                Intent vpnIntent = new Intent(context, VpnActivity.class);
                vpnIntent.putExtra("NotificationData", "net_unsafe_dialog");
                // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code
                // and intent take this intent's extras.
                PendingIntent pendingVpn = PendingIntent.getActivity(context, 1002, vpnIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                smallView.setOnClickPendingIntent(R.id.root_view, pendingVpn);
                break;
            case "self_starting":
                smallView.setImageViewResource(R.id.iv_icon, R.drawable.ic_recom_boost);
                Random boostNum = new Random();
                // The format argument is a random integer from 5 to 34, because nextInt(30) gives
                // 0 to 29.
                smallView.setTextViewText(R.id.tv_content, context.getString(R.string.self_starting_notice_dialog, boostNum.nextInt(30) + 5));
                smallView.setTextViewText(R.id.tv_continue, context.getString(R.string.result_boost_title));

                Intent boostIntent = new Intent(context, BoostActivity.class);
                boostIntent.putExtra("NotificationData", "self_starting_dialog");
                PendingIntent pendingBoost = PendingIntent.getActivity(context, 1001, boostIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                smallView.setOnClickPendingIntent(R.id.root_view, pendingBoost);
                break;
            case "more_garbage":
                smallView.setImageViewResource(R.id.iv_icon, R.drawable.ic_recom_clean);
                long cleanCurrent = System.currentTimeMillis();
                // Time of the last finished cleaning as stored by SettingsStore, compared with now
                // to get the day count.
                long cleanLast = SettingsStore.getInstance(context).getGarbageFinishedInfo();
                long cleanInterval = cleanCurrent - cleanLast;
                // days since the last cleaning, at least one
                int day = 1;
                // Counts whole days from the absolute difference, so a stored time later than now
                // still counts. Example: 3.5 days apart is 302,400,000 ms / 86,400,000 = 3. Under
                // one day, or a stored time of zero, leaves day at 1.
                if (Math.abs(cleanInterval) >= DateUtils.DAY_IN_MILLIS && cleanCurrent != 0 && cleanLast != 0) {
                    day = (int) (Math.abs(cleanInterval) / DateUtils.DAY_IN_MILLIS);
                }
                smallView.setTextViewText(R.id.tv_content, context.getString(R.string.garbage_notice_dialog, day));
                smallView.setTextViewText(R.id.tv_continue, context.getString(R.string.result_clean_title));

                Intent cleanIntent = new Intent(context, CleanActivity.class);
                cleanIntent.putExtra("NotificationData", "more_garbage_dialog");
                PendingIntent pendingClean = PendingIntent.getActivity(context, 1000, cleanIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                smallView.setOnClickPendingIntent(R.id.root_view, pendingClean);
                break;
            case "uninstall":
                smallView.setImageViewResource(R.id.iv_icon, R.drawable.ic_recom_clean);
                Random uninstallNum = new Random();
                // Random integer from 10 to 99.
                smallView.setTextViewText(R.id.tv_content, context.getString(R.string.uninstall_notice_dialog, uninstallNum.nextInt(90) + 10));
                smallView.setTextViewText(R.id.tv_continue, context.getString(R.string.result_clean_title));

                Intent uninstallIntent = new Intent(context, CleanActivity.class);
                uninstallIntent.putExtra("NotificationData", "uninstall_dialog");
                PendingIntent pendingUninstall = PendingIntent.getActivity(context, 1004, uninstallIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                smallView.setOnClickPendingIntent(R.id.root_view, pendingUninstall);
                break;
            case "low_power":
                smallView.setImageViewResource(R.id.iv_icon, R.drawable.ic_recom_battery);
                smallView.setTextViewText(R.id.tv_content, context.getString(R.string.battery_notice_dialog));
                smallView.setTextViewText(R.id.tv_continue, context.getString(R.string.result_boost_title));

                Intent batteryIntent = new Intent(context, BatteryActivity.class);
                batteryIntent.putExtra("NotificationData", "low_power_dialog");
                PendingIntent pendingBattery = PendingIntent.getActivity(context, 1003, batteryIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                smallView.setOnClickPendingIntent(R.id.root_view, pendingBattery);
                break;
        }
        return smallView;
    }

    /**
     * Runs on the posting thread (EventBus's default mode) for every String posted to the default
     * bus; only "cancel" acts, removing the notification under id 1002.
     */
    @Subscribe
    public void onEvent(String type){
        if (type.equals("cancel")) {
            notificationManager.cancel(1002);
        }
    }


    /**
     * The channel is created on every call; creating a channel whose id already exists does not
     * change its importance, so a user's setting for it is kept.
     */
    public void showNotification(String fullPage) {
        NotificationManager notificationManager = this.notificationManager;
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "notification_dialog_id";
            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId, "Notification", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

            long currentTime = System.currentTimeMillis();
            // The custom view becomes the collapsed content.
            builder.setWhen(currentTime);
            builder.setSmallIcon(R.mipmap.app_icon);
            builder.setCustomContentView(buildContentView(fullPage));

            builder.setChannelId(notificationChannel.getId());
            notification = builder.build();
        } else {
            // Before Android O, channels don't exist, and the builder ignores the channel id.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notification_dialog_id");
            long currentTime = System.currentTimeMillis();
            builder.setWhen(currentTime);
            builder.setSmallIcon(R.mipmap.app_icon);
            builder.setCustomContentView(buildContentView(fullPage));
            notification = builder.build();
        }
        lastNotification = notification;
        // The fixed id 1002 matches onEvent's cancel; posting again replaces the current
        // notification rather than adding another.
        notificationManager.notify(1002, notification);

    }
}
