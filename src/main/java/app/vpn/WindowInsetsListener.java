/*
 * Pads the toolbar's top by the system window top inset, so in full-screen layout its content sits
 * below the status bar. The toolbar's left, right and bottom paddings stay as they were.
 */
package app.vpn;

import android.view.View;
import android.view.WindowInsets;

import androidx.appcompat.widget.Toolbar;

import com.wellalia.secure.R;
import com.wellalia.secure.vpn.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 全屏情况下处理撑开高度
 */
public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final VpnActivity activity;

    public WindowInsetsListener(VpnActivity vpnActivity) {
        this.activity = vpnActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Toolbar toolbar = (Toolbar) this.activity.findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        int top = windowInsets.getSystemWindowInsetTop();
        toolbar.setPadding(toolbar.getPaddingLeft(), top, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        // The insets are returned unchanged rather than consumed.
        return windowInsets;
    }
}
