/*
 * Click handler that only closes the notice dialog activity and removes its task from the recents
 * list.
 */
package app.notice.action;

import android.app.Activity;
import android.view.View;

import com.wellalia.secure.notice.NoticeDialogActivity;

public final class CancelClickListener implements View.OnClickListener {
    public final NoticeDialogActivity activity;

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.finishAndRemoveTask();
    }

    public CancelClickListener(NoticeDialogActivity act) {
        this.activity = act;
    }
}
