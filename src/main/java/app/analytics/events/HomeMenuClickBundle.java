/*
 * Fills the Bundle for EventTracker.logHomeMenuClick by storing the menu string unchanged under
 * the key menu.
 */
package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeMenuClickBundle extends Lambda implements Function1 {
    public final String menu;

    @Override
    public Object invoke(Object receiver) {
        Bundle bundle = (Bundle) receiver;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        bundle.putString("menu", this.menu);
        return Unit.INSTANCE;
    }

    /**
     * super(1) declares the Kotlin Lambda's arity, which matches the single Bundle argument of
     * Function1.
     */
    public HomeMenuClickBundle(String menu) {
        super(1);
        this.menu = menu;
    }
}
