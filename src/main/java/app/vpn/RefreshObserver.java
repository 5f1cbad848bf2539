/*
 * Observer that copies a Boolean loading flag onto the server screen's SwipeRefreshLayout, showing
 * or hiding its refresh spinner.
 */
package app.vpn;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wellalia.secure.R;
import com.wellalia.secure.vpn.ServerActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * 服务器列表刷新状态
 */
public final class RefreshObserver implements Observer {
    public final ServerActivity activity;

    public RefreshObserver(ServerActivity serverActivity) {
        this.activity = serverActivity;
    }

    @Override
    public final void onChanged(Object value) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.activity.findViewById(R.id.swipeRefresh);
        Boolean refreshing = (Boolean) value;
        // A null value fails here, so the observed data must hold true or false.
        Intrinsics.checkNotNullExpressionValue(refreshing, "it");
        swipeRefreshLayout.setRefreshing(refreshing.booleanValue());
    }
}
