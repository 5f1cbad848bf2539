/*
 * Closes the notice dialog activity and removes its task when the popup window is dismissed, so
 * dismissing the popup also ends the dialog.
 */
package app.notice.action;

import android.app.Activity;
import android.widget.PopupWindow;

import com.wellalia.secure.notice.NoticeDialogActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final NoticeDialogActivity activity;

    @Override
    public final void onDismiss() {
        Activity activity = this.activity;
        activity.finishAndRemoveTask();
    }

    public PopupDismissListener(NoticeDialogActivity act) {
        this.activity = act;
    }
}
