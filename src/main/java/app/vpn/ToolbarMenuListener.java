/*
 * Toolbar menu handler for the server screen: the refresh item asks the view model to reload the
 * server list.
 */
package app.vpn;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellalia.secure.R;
import com.wellalia.secure.vpn.ServerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 菜单点击监听
 */
public final class ToolbarMenuListener implements Toolbar.OnMenuItemClickListener {
    public final ServerActivity activity;

    public ToolbarMenuListener(ServerActivity serverActivity) {
        this.activity = serverActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // Skipped while the swipe layout already shows refreshing, so no second load starts during
        // one.
        if (menuItem.getItemId() == R.id.menu_toolbar_refresh && !((SwipeRefreshLayout) this.activity.findViewById(R.id.swipeRefresh)).isRefreshing()) {
            this.activity.getViewModel().getServersList();
        }
        // Returns true for every item, marking the click handled even for ids it ignores.
        return true;
    }
}
