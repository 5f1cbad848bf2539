package app.boost.ui;

import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.Toolbar;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.CpuActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CpuInsetsListener implements View.OnApplyWindowInsetsListener {
    public final CpuActivity activity;

    public CpuInsetsListener(CpuActivity cpuActivity) {
        this.activity = cpuActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        int i = CpuActivity.MODE_IDLE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        // Pushes the toolbar below the status bar by setting its top padding to the system inset
        // while keeping the other sides.
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        toolbar.setPadding(toolbar.getPaddingLeft(), systemWindowInsetTop, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        return windowInsets;
    }
}
