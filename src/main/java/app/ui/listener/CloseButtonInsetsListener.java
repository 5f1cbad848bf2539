/*
 * Window-insets listener that moves the privacy screen's close icon below the system bars by
 * setting its top padding to the current top system-window inset, and keeps the other three
 * paddings unchanged.
 */
package app.ui.listener;

import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;

import com.wellalia.secure.R;
import com.wellalia.secure.setting.PrivacyActivity;

public final class CloseButtonInsetsListener implements View.OnApplyWindowInsetsListener {
    public final PrivacyActivity activity;

    public CloseButtonInsetsListener(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        PrivacyActivity privacyActivity = this.activity;
        ImageView imageView = (ImageView) privacyActivity.findViewById(R.id.iv_close);
        // The top padding is replaced rather than added to, so repeated inset passes never stack:
        // a 72 px status bar always gives a top padding of 72.
        imageView.setPadding(imageView.getPaddingLeft(), windowInsets.getSystemWindowInsetTop(), imageView.getPaddingRight(), imageView.getPaddingBottom());
        return windowInsets;
    }
}
