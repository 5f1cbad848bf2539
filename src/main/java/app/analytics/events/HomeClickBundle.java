/*
 * Fills the Bundle for EventTracker.logHomeClick with the PageFunction's label under the key
 * function; for example, SPEEDUP gives function=speedup.
 */
package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeClickBundle extends Lambda implements Function1 {
    public final PageFunction function;

    @Override
    public Object invoke(Object receiver) {
        Bundle bundle = (Bundle) receiver;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        // A null function field fails here with NullPointerException when the lambda is invoked,
        // not when it is constructed.
        bundle.putString("function", this.function.label);
        return Unit.INSTANCE;
    }

    public HomeClickBundle(PageFunction function) {
        super(1);
        this.function = function;
    }
}
