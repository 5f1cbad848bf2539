package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Fills the bundle for logOpenPop.
 */
public final class EventTracker$logOpenPop$1 extends Lambda implements Function1 {
    public final String popName;

    @Override
    public Object invoke(Object obj) {
        Bundle bundle = (Bundle) obj;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        // Uses "popname", unlike logPopShow, which sends the same value under "alertname".
        bundle.putString("popname", this.popName);
        return Unit.INSTANCE;
    }

    public EventTracker$logOpenPop$1(String popName) {
        super(1);
        this.popName = popName;
    }
}
