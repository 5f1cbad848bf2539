/*
 * Runnable that scrolls the privacy screen's scrollView to the bottom of its content; fullScroll
 * needs children that are already measured, so it has to run after layout.
 */
package app.ui.listener;

import android.view.View;
import android.widget.ScrollView;

import com.wellalia.secure.R;
import com.wellalia.secure.setting.PrivacyActivity;

public final class PrivacyScrollRunnable implements Runnable {
    public final PrivacyActivity activity;

    public PrivacyScrollRunnable(PrivacyActivity privacyActivity) {
        this.activity = privacyActivity;
    }

    @Override
    public final void run() {
        PrivacyActivity privacyActivity = this.activity;
        ((ScrollView) privacyActivity.findViewById(R.id.scrollView)).fullScroll(View.FOCUS_DOWN);
    }
}
