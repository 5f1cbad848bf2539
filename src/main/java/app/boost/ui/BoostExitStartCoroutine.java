/*
 * Coroutine body, run on leaving the boost screen, that may ask AdManager to show an ad and then
 * completes with Unit. Unlike BatteryFinishCoroutine, it discards the showAd result. invoke makes
 * a fresh instance via create for each run.
 */
package app.boost.ui;

import ad.nav.AdManager;
import app.config.AutoConnectConfig;
import com.wellalia.secure.boost.BoostActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: BoostActivity.kt */
@DebugMetadata(c = "com.wellalia.secure.boost.BoostActivity$exit$1$2", f = "BoostActivity.kt", l = {}, m = "invokeSuspend")
public final class BoostExitStartCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Shows the "start" ad after leaving boost, but only when AutoConnectConfig.extraAdSwitch is set.
    public final BoostActivity boostActivity;

    // The continuation is the completion callback. Launch sites pass null here, and create passes
    // the real one.
    public BoostExitStartCoroutine(BoostActivity boostActivity, Continuation<? super BoostExitStartCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.boostActivity = boostActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BoostExitStartCoroutine(this.boostActivity, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((BoostExitStartCoroutine) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The static switch is read when the body runs rather than when the coroutine is built, so
        // a change made in between takes effect.
        if (AutoConnectConfig.extraAdSwitch) {
            AdManager.instance.showAd("start", this.boostActivity);
        }
        return Unit.INSTANCE;
    }
}
