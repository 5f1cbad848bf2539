/*
 * Coroutine body that shows the ad for the "start" placement over the recommend activity, only
 * while AutoConnectConfig.extraAdSwitch is true, and otherwise does nothing. It never suspends, so
 * both entry points return Unit right after that check.
 */
package app.recommend;

import com.wellalia.secure.recommend.RecommendActivity;

import app.config.AutoConnectConfig;

import ad.nav.AdManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.wellalia.secure.recommend.RecommendActivity$backAd$1$2", f = "RecommendActivity.kt", l = {}, m = "invokeSuspend")
public final class BackAdShowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecommendActivity activity;

    public BackAdShowCoroutine(RecommendActivity recommendActivity, Continuation<? super BackAdShowCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = recommendActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BackAdShowCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The switch is read when the body runs, not when the coroutine is built.
        // AdManager.instance must already be set, or this line throws NullPointerException.
        if (AutoConnectConfig.extraAdSwitch) {
            AdManager.instance.showAd("start", this.activity);
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        if (AutoConnectConfig.extraAdSwitch) {
            AdManager.instance.showAd("start", this.activity);
        }
        return unit;
    }
}
