/*
 * Coroutine body that asks AdManager to show the "finish" ad for a BatteryActivity and completes
 * with whatever showAd returns. Each run goes through invoke, which builds a fresh instance via
 * create and runs invokeSuspend at once. Nothing in the body suspends.
 */
package app.boost.ui;

import ad.nav.AdManager;
import com.wellalia.secure.boost.BatteryActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: BatteryActivity.kt */
@DebugMetadata(c = "com.wellalia.secure.boost.BatteryActivity$showFullScreenAd$1$2", f = "BatteryActivity.kt", l = {}, m = "invokeSuspend")
public final class BatteryFinishCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // This activity is passed to create for each new instance and to showAd as its host.
    public final BatteryActivity batteryActivity;

    public BatteryFinishCoroutine(BatteryActivity batteryActivity, Continuation<? super BatteryFinishCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.batteryActivity = batteryActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BatteryFinishCoroutine(this.batteryActivity, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // The Unit argument is only a placeholder result, and invokeSuspend ignores it.
        return ((BatteryFinishCoroutine) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        return AdManager.instance.showAd("finish", this.batteryActivity);
    }
}
