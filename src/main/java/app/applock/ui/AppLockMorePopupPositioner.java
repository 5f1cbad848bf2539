/*
 * Anchors the activity's settings popup to the more icon (R.id.iv_more) when run, so the bubble is
 * placed relative to that view.
 */
package app.applock.ui;

import android.view.View;

import com.wellalia.secure.R;
import com.wellalia.secure.applock.AppLockActivity;
import com.xujiaji.happybubble.BubbleDialog;

public final class AppLockMorePopupPositioner implements Runnable {
    public final AppLockActivity activity;

    @Override
    public final void run() {
        BubbleDialog popup = (AppLockSettingPopup) this.activity.settingPopup.getValue();
        // Looked up on every run, so the icon must already be in the activity's layout.
        View view = this.activity.findViewById(R.id.iv_more);
        // anchor the popup to the "more" icon
        popup.setClickedView(view);
    }

    public AppLockMorePopupPositioner(final AppLockActivity activity) {
        this.activity = activity;
    }
}
