/*
 * Fills the Bundle for EventTracker.logOpenPop by storing the pop name under the key popname.
 */
package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenPopBundle extends Lambda implements Function1 {
    public final String popName;

    @Override
    public Object invoke(Object receiver) {
        // The cast throws ClassCastException if the receiver is not a Bundle.
        Bundle bundle = (Bundle) receiver;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        bundle.putString("popname", this.popName);
        return Unit.INSTANCE;
    }

    public OpenPopBundle(String popName) {
        super(1);
        this.popName = popName;
    }
}
