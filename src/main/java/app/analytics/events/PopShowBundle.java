/*
 * Fills the Bundle for EventTracker.logPopShow by storing the pop name under the key alertname.
 */
package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PopShowBundle extends Lambda implements Function1 {
    public final String popName;

    @Override
    public Object invoke(Object receiver) {
        Bundle bundle = (Bundle) receiver;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        bundle.putString("alertname", this.popName);
        return Unit.INSTANCE;
    }

    public PopShowBundle(String popName) {
        super(1);
        this.popName = popName;
    }
}
