/*
 * Pushes the CPU activity's toolbar below the status bar: whenever window insets arrive, the
 * toolbar's top padding is set to the system window top inset while its left, right and bottom
 * paddings are kept, and the same insets are passed back.
 */
package app.boost.ui;

import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.Toolbar;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.CpuActivity;

public final class CpuInsetsListener implements View.OnApplyWindowInsetsListener {
    public final CpuActivity activity;

    public CpuInsetsListener(CpuActivity cpuActivity) {
        this.activity = cpuActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        toolbar.setPadding(toolbar.getPaddingLeft(), systemWindowInsetTop, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        return windowInsets;
    }
}
