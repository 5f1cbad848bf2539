/*
 * Fills the Bundle for EventTracker.logPowerPageClick by storing the given name under the key
 * authorityname.
 */
package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PowerPageClickBundle extends Lambda implements Function1 {
    public final String name;

    @Override
    public Object invoke(Object receiver) {
        Bundle bundle = (Bundle) receiver;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        bundle.putString("authorityname", this.name);
        return Unit.INSTANCE;
    }

    public PowerPageClickBundle(String name) {
        super(1);
        this.name = name;
    }
}
