/*
 * Fills the Bundle for EventTracker.logNoticeAlert by putting the notification name under the key
 * alertname.
 */
package app.analytics.events;

import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoticeAlertBundle extends Lambda implements Function1 {
    public final String notifyName;

    @Override
    public Object invoke(Object receiver) {
        Bundle bundle = (Bundle) receiver;
        Intrinsics.checkNotNullParameter(bundle, "$this$logEvent");
        // putString replaces any earlier value under alertname, so each call leaves exactly one
        // such parameter.
        bundle.putString("alertname", this.notifyName);
        return Unit.INSTANCE;
    }

    public NoticeAlertBundle(String notifyName) {
        super(1);
        this.notifyName = notifyName;
    }
}
