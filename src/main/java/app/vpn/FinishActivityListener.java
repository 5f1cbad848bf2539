/*
 * No-argument function object holding a VpnActivity; calling it finishes that activity and returns
 * Unit, which lets it act as a dialog's dismiss callback.
 */
package app.vpn;

import com.wellalia.secure.vpn.VpnActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityListener extends Lambda implements Function0 {
    public final VpnActivity activity;

    public FinishActivityListener(VpnActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
