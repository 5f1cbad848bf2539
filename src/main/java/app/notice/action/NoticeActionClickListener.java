/*
 * Click handler for the main action of the notice dialog. It maps the dialog's noticeType to a
 * screen and an analytics name, starts that screen in a new task, logs the event and closes the
 * dialog task. low_power opens BatteryActivity, self_starting BoostActivity, more_garbage
 * CleanActivity and net_unsafe VpnActivity.
 */
package app.notice.action;

import android.content.Intent;
import android.view.View;

import app.analytics.events.EventTracker;
import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.notice.NoticeDialogActivity;
import com.wellalia.secure.vpn.VpnActivity;

public final class NoticeActionClickListener implements View.OnClickListener {
    public final NoticeDialogActivity activity;

    @Override
    public final void onClick(View view) {
        NoticeDialogActivity activity = this.activity;

        String noticeType = activity.noticeType;
        Intent target = null;
        String eventName = null;
        // A switch on a null String throws NullPointerException, so noticeType must be set. An
        // unknown type leaves target null, and the dialog just closes.
        switch (noticeType) {
            case "low_power":
                target = new Intent(activity, BatteryActivity.class);
                eventName = "lowbattery";
                break;
            case "self_starting":
                target = new Intent(activity, BoostActivity.class);
                eventName = "selfstart";
                break;
            case "more_garbage":
                target = new Intent(activity, CleanActivity.class);
                eventName = "rubbish";
                break;
            case "net_unsafe":
                target = new Intent(activity, VpnActivity.class);
                eventName = "unsafeweb";
                break;
        }
        if (target != null) {
            // In a new task, so the target outlives the dialog task finished
            // below.
            activity.startActivity(target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // The event is logged only when a screen was opened.
            EventTracker.Companion.getInstance().logOpenPop(eventName);
        }
        activity.finishAndRemoveTask();
    }

    public NoticeActionClickListener(NoticeDialogActivity act) {
        this.activity = act;
    }
}
