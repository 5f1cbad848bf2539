/*
 * Fills the Bundle for EventTracker.logSuccessPage with two parameters: the source page's label as
 * pagename and the target page's label as whichpage.
 */
package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuccessPageBundle extends Lambda implements Function1 {
    public final PageFunction from;
    public final PageFunction to;

    @Override
    public Object invoke(Object receiver) {
        Bundle bundle = (Bundle) receiver;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        // Both keys are written on every call; when from equals to, for example CPU to CPU, both
        // values read CPU.
        bundle.putString("pagename", this.from.label);
        bundle.putString("whichpage", this.to.label);
        return Unit.INSTANCE;
    }

    public SuccessPageBundle(PageFunction from, PageFunction to) {
        super(1);
        this.from = from;
        this.to = to;
    }
}
