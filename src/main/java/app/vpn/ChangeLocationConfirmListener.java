/*
 * Confirm action for switching servers. It dismisses the dialog and marks only the server at the
 * stored position as selected in the shared VpsManager.servers list. It then pushes that list to
 * the activity's adapter, returns the chosen server to the caller with result code 1000, and
 * finishes the activity.
 */
package app.vpn;

import android.content.DialogInterface;
import android.content.Intent;

import app.vps.manager.VpsManager;

import com.wellalia.secure.net.model.VpsModel;
import com.wellalia.secure.vpn.ServerActivity;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 确认切换服务器：更新选中项并返回结果
 */
public final class ChangeLocationConfirmListener extends Lambda implements Function2 {
    public final ServerActivity activity;
    public final int position;

    public ChangeLocationConfirmListener(ServerActivity activity, int position) {
        super(2);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public Object invoke(Object dialog, Object which) {
        DialogInterface dialogInterface = (DialogInterface) dialog;
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        dialogInterface.dismiss();
        // The counter mirrors the list index. The negative check only trips if the int wraps past
        // Integer.MAX_VALUE, which raises Kotlin's index-overflow error.
        int index = 0;
        for (VpsModel.Server server : VpsManager.servers) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // For example, position 2 in a list of four leaves only the third server selected.
            server.setSelected(position == index);
            index = next;
        }
        this.activity.getAdapter().setList(VpsManager.servers);
        this.activity.setResult(1000, new Intent().putExtra("data", (Serializable) this.activity.getAdapter().getItem(this.position)));
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
