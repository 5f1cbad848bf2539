/*
 * Observer that replaces the server screen's adapter contents with each newly emitted list; the
 * value is cast to List without a check.
 */
package app.vpn;

import androidx.lifecycle.Observer;

import com.wellalia.secure.vpn.ServerActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 服务器列表数据发生改变，刷新列表
 */
public final class ServerListObserver implements Observer {
    public final ServerActivity activity;

    public ServerListObserver(ServerActivity serverActivity) {
        this.activity = serverActivity;
    }

    @Override
    public final void onChanged(Object value) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.getAdapter().setList((List) value);
    }
}
