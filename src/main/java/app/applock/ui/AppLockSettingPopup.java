/*
 * Builds the bubble-style settings popup for the app lock screen. It inflates
 * dialog_applock_setting and hands the inner bubblelayout to the dialog. It then wires the
 * forgot-password and settings text items to handlers that each get the context and this popup.
 */
package app.applock.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellalia.secure.R;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

public final class AppLockSettingPopup extends BubbleDialog {
    public AppLockSettingPopup(Context context) {
        super(context);
        // keep the background behind the popup undimmed
        if (getWindow() != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // show the popup below the view it is anchored to
        setPosition(BubbleDialog.Position.BOTTOM);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_applock_setting, null);
        // Only the inner bubble layout goes to the dialog; the inflated root, which has no parent,
        // serves just to look up the three views.
        setBubbleLayout((BubbleLayout) layout.findViewById(R.id.bubblelayout));
        ((TextView) layout.findViewById(R.id.tv_forgot_psw)).setOnClickListener(new SecurityCheckDialogClick(context, this));
        ((TextView) layout.findViewById(R.id.tv_settings)).setOnClickListener(new PatternSettingDialogClick(context, this));
    }
}
