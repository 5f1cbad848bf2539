/*
 * Child coroutine started by close() in CleanActivity. When AutoConnectConfig.cleanGuidance is
 * true, it asks AdManager to show the "start" ad on the activity; otherwise it does nothing.
 * invoke and invokeSuspend have the same body, and create gives each launch a fresh instance bound
 * to the same activity.
 */
package com.wellalia.secure.clean.ui;

import ad.nav.AdManager;
import app.config.AutoConnectConfig;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "com.wellalia.secure.clean.ui.CleanActivity$close$1$2",
        f = "CleanActivity.kt",
        l = {}, m = "invokeSuspend"
)
public final class CloseAdsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CleanActivity activity;

    public CloseAdsCoroutine(CleanActivity activity, Continuation<? super CloseAdsCoroutine> completion) {
        super(2, (Continuation) completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The flag is read when the coroutine runs, not when close() was called.
        if (AutoConnectConfig.cleanGuidance)
            AdManager.instance.showAd("start", activity);
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        CleanActivity host = activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        if (AutoConnectConfig.cleanGuidance)
            AdManager.instance.showAd("start", host);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CloseAdsCoroutine(activity, (Continuation) completion);
    }
}
