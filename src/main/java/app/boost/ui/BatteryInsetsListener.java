/*
 * Pushes the toolbar's content below the status bar by setting its top padding to the system
 * window top inset, keeping its left, right and bottom padding.
 */
package app.boost.ui;

import android.view.View;
import android.view.WindowInsets;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;

public final class BatteryInsetsListener implements View.OnApplyWindowInsetsListener {
    public final BatteryActivity activity;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        View toolbar = activity.findViewById(R.id.toolbar);
        int systemWindowInsetTop = insets.getSystemWindowInsetTop();
        // If the top inset is 72 px, the top padding becomes 72 whatever it was before; repeated
        // calls replace the padding rather than add to it.
        toolbar.setPadding(toolbar.getPaddingLeft(), systemWindowInsetTop, toolbar.getPaddingRight(),
                toolbar.getPaddingBottom());
        // The insets are returned as received; none are consumed here.
        return insets;
    }

    public BatteryInsetsListener(BatteryActivity activity) {
        this.activity = activity;
    }
}
