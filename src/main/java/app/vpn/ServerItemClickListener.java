/*
 * Handles a tap on a server row. With no VPN connected, it marks only the tapped index as selected
 * in VpsManager.servers and refreshes the adapter. It then returns the server with result code
 * 1000 and finishes. When connected, it opens a confirmation dialog that does the same on confirm.
 */
package app.vpn;

import android.content.Intent;
import android.view.View;

import app.config.AutoConnectConfig;
import app.vps.manager.VpsManager;
import app.ui.dialogs.CommonDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellalia.secure.net.model.VpsModel;
import com.wellalia.secure.vpn.ServerActivity;

import java.io.Serializable;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ServerItemClickListener implements OnItemClickListener {
    public final ServerActivity activity;

    public ServerItemClickListener(ServerActivity serverActivity) {
        this.activity = serverActivity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        // This shared flag is written by the state observer and decides between switching at once
        // and asking first.
        if (!AutoConnectConfig.vpnConnected) {
            int index = 0;
            for (VpsModel.Server server : VpsManager.servers) {
                int next = index + 1;
                // Only an int wrap past Integer.MAX_VALUE makes the index negative and raises the
                // overflow error.
                if (index >= 0) {
                    server.setSelected(position == index);
                    index = next;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            this.activity.getAdapter().setList(VpsManager.servers);
            // The item is read by position from the adapter's data after setList, so the position
            // must lie within the servers list.
            this.activity.setResult(1000, new Intent().putExtra("data", (Serializable) this.activity.getAdapter().getData().get(position)));
            this.activity.finish();
            return;
        }
        // VPN 运行中时先弹窗确认切换
        CommonDialog.create(new ChangeLocationDialogBuilder(this.activity, position)).show(this.activity.getSupportFragmentManager(), "stop vpn");
    }
}
