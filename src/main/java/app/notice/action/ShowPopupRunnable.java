/*
 * Deferred action that shows the notice popup at the top of the anchor view's window, with no
 * offset. It skips showing if the activity is already finishing.
 */
package app.notice.action;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.wellalia.secure.notice.NoticeDialogActivity;

public final class ShowPopupRunnable implements Runnable {
    public final NoticeDialogActivity activity;
    public final PopupWindow popupWindow;
    public final View anchor;

    @Override
    public final void run() {
        Activity activity = this.activity;
        PopupWindow popupWindow = this.popupWindow;
        View anchor = this.anchor;
        // Showing a popup on a finishing activity's window can throw
        // WindowManager.BadTokenException.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
        }
    }

    public ShowPopupRunnable(
            NoticeDialogActivity act,
            PopupWindow popup,
            View anchorView
    ) {
        this.activity = act;
        this.popupWindow = popup;
        this.anchor = anchorView;
    }
}
