package app.notice.action;

import android.content.Intent;
import android.view.View;

import app.analytics.events.EventTracker;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.notice.NoticeDialogActivity;

/**
 * Logs the uninstall choice and opens the clean screen in a new task (268435456 is
 * FLAG_ACTIVITY_NEW_TASK) before closing the dialog task.
 */
public final class UninstallClickListener implements View.OnClickListener {
    public final NoticeDialogActivity activity;

    @Override
    public final void onClick(View view) {
        NoticeDialogActivity this$0 = this.activity;
        EventTracker.Companion.getInstance().logOpenPop("uninstall");
        Intent intent = new Intent(this$0, CleanActivity.class);
        intent.addFlags(268435456);
        this$0.startActivity(intent);
        this$0.finishAndRemoveTask();
    }

    public UninstallClickListener(NoticeDialogActivity act) {
        this.activity = act;
    }
}
