package app.notice.action;

import android.content.Intent;
import android.view.View;

import app.analytics.events.EventTracker;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.notice.NoticeDialogActivity;

/**
 * Logs the uninstall choice and opens the clean screen in a new task before closing the
 * dialog task.
 */
public final class UninstallClickListener implements View.OnClickListener {
    public final NoticeDialogActivity activity;

    @Override
    public final void onClick(View view) {
        NoticeDialogActivity activity = this.activity;
        EventTracker.Companion.getInstance().logOpenPop("uninstall");
        Intent intent = new Intent(activity, CleanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finishAndRemoveTask();
    }

    public UninstallClickListener(NoticeDialogActivity act) {
        this.activity = act;
    }
}
