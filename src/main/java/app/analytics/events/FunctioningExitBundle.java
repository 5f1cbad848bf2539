/*
 * Fills an analytics Bundle for EventTracker.logFunctioningExit by storing the chosen
 * PageFunction's label under the key function.
 */
package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FunctioningExitBundle extends Lambda implements Function1 {
    public final PageFunction function;

    @Override
    public Object invoke(Object receiver) {
        // The cast throws ClassCastException if invoke receives anything other than a Bundle.
        Bundle bundle = (Bundle) receiver;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        bundle.putString("function", this.function.label);
        return Unit.INSTANCE;
    }

    public FunctioningExitBundle(PageFunction function) {
        super(1);
        this.function = function;
    }
}
