/*
 * Click handler that, like the cancel handler, only finishes the notice dialog activity and
 * removes its task from recents.
 */
package app.notice.action;

import android.app.Activity;
import android.view.View;

import com.wellalia.secure.notice.NoticeDialogActivity;

public final class ExitClickListener implements View.OnClickListener {
    public final NoticeDialogActivity activity;


    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finishAndRemoveTask();
    }

    public ExitClickListener(NoticeDialogActivity act) {
        this.activity = act;
    }
}
