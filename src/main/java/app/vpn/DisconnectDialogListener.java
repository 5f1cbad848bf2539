package app.vpn;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.wellalia.secure.vpn.VpnActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DisconnectDialogListener extends Lambda<Unit> implements Function2<DialogInterface, Integer, Unit> {
    public final VpnActivity activity;

    public DisconnectDialogListener(VpnActivity vpnActivity) {
        super(2);
        this.activity = vpnActivity;
    }

    /**
     * Positive action: disconnects, closes the dialog, then leaves the screen.
     */
    @Override
    public final Unit invoke(DialogInterface dialog, Integer which) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Disconnect is requested before the coroutine starts, so the screen is left with the VPN
        // stopping.
        this.activity.getViewModel().disconnect();
        dialog.dismiss();
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LeaveScreenCoroutine(this.activity, null));
        return Unit.INSTANCE;
    }
}
