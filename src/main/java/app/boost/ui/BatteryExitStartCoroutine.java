/*
 * Child coroutine of the exit flow that shows the ad placement "start" through AdManager's shared
 * instance, with the battery activity as host. This happens only while
 * AutoConnectConfig.extraAdSwitch is on. The flag is read when the body runs, not when the
 * coroutine is created.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BatteryActivity;

import ad.nav.AdManager;

import app.config.AutoConnectConfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.wellalia.secure.boost.BatteryActivity$exit$1$2", f = "BatteryActivity.kt", l = {}, m = "invokeSuspend")
public final class BatteryExitStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BatteryActivity activity;

    @Override
    public Object invoke(Object value, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // When the switch is off, the body does nothing and returns Unit.
        if (AutoConnectConfig.extraAdSwitch) {
            AdManager.instance.showAd("start", activity);
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the flag is checked.
        ResultKt.throwOnFailure(result);
        if (AutoConnectConfig.extraAdSwitch) {
            AdManager.instance.showAd("start", activity);
        }
        return Unit.INSTANCE;
    }

    public BatteryExitStartCoroutine(BatteryActivity activity, Continuation<? super BatteryExitStartCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The copy is bound to the same activity, and the scope is dropped because the body never
        // uses it.
        return (Continuation<Unit>) (Continuation) new BatteryExitStartCoroutine(activity, (Continuation) continuation);
    }
}
