/*
 * Click handler for the install choice in the notice dialog. It logs the event and opens
 * PatternActivity if the shared AppConfig holds a non-empty pattern, otherwise LockListActivity.
 * It then closes the dialog task.
 */
package app.notice.action;

import android.content.Intent;
import android.view.View;

import app.analytics.events.EventTracker;
import app.lock.util.AppConfig;
import com.wellalia.secure.applock.LockListActivity;
import com.wellalia.secure.applock.PatternActivity;
import com.wellalia.secure.notice.NoticeDialogActivity;

import java.util.Objects;

public final class InstallClickListener implements View.OnClickListener {
    public final NoticeDialogActivity activity;

    @Override
    public final void onClick(View view) {
        NoticeDialogActivity activity = this.activity;
        EventTracker.Companion.getInstance().logOpenPop("install");

        // lazily create the shared config instance
        if (AppConfig.instance == null) {
            // The second null test inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (AppConfig.class) {
                if (AppConfig.instance == null) {
                    AppConfig.instance = new AppConfig(null);
                }
            }
        }
        AppConfig config = AppConfig.instance;
        String patternKey = config != null ? config.getPattern() : null;
        // A null pattern throws NullPointerException here, before any activity is started or the
        // dialog closes.
        Objects.requireNonNull(patternKey);

        // An empty pattern counts as none and leads to LockListActivity.
        boolean hasPattern = patternKey.length() > 0;
        Intent intent = hasPattern ? new Intent(activity, PatternActivity.class) :
                new Intent(activity, LockListActivity.class);
        // The dialog task is removed right after, so the target needs its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finishAndRemoveTask();
    }

    public InstallClickListener(NoticeDialogActivity act) {
        this.activity = act;
    }
}
