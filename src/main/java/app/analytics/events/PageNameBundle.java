/*
 * Fills an analytics Bundle with a page's label under the key pagename; for example, VPN gives
 * pagename=VPN, and a null page fails only when the lambda is invoked.
 */
package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageNameBundle extends Lambda implements Function1 {
    public final PageFunction page;

    public PageNameBundle(PageFunction pageFunction) {
        super(1);
        this.page = pageFunction;
    }

    @Override
    public Object invoke(Object receiver) {
        Bundle bundle = (Bundle) receiver;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        bundle.putString("pagename", this.page.label);
        return Unit.INSTANCE;
    }
}
