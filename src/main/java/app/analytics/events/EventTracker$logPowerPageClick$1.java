package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the bundle for logPowerPageClick.
 */
public final class EventTracker$logPowerPageClick$1 extends Lambda implements Function1 {
    public final String name;

    @Override
    public Object invoke(Object obj) {
        Bundle bundle = (Bundle) obj;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        // The key is "authorityname", not "name"; the reports read this key.
        bundle.putString("authorityname", this.name);
        return Unit.INSTANCE;
    }

    public EventTracker$logPowerPageClick$1(String name) {
        super(1);
        this.name = name;
    }
}
