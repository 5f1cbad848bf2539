package app.applock.ui;

import android.graphics.Rect;
import android.view.View;

import com.wellalia.secure.R;
import com.wellalia.secure.applock.AppLockActivity;

/**
 * Runnable that places the setting popup under the "more" icon once its size is known.
 */
public final class AppLockMorePopupPositioner implements Runnable {
    public final AppLockActivity activity;

    @Override
    public final void run() {
        b.k.a.a value = (AppLockSettingPopup) this.activity.settingDialog$delegate.getValue();
        View view = this.activity.findViewById(R.id.iv_more);
        // anchor the popup to the "more" icon
        value.o = new Rect(0, 0, view.getWidth(), view.getHeight());
        // Fills the popup's stored array with the icon's screen coordinates.
        view.getLocationOnScreen(value.t);
        value.c();
        // Only re-layout when the popup already has content.
        if (value.v != null) {
            value.d();
            value.a();
        }
    }

    public AppLockMorePopupPositioner(final AppLockActivity activity) {
        this.activity = activity;
    }
}
