/*
 * Coroutine body that asks the shared AdManager instance to show the ad registered under the
 * "finish" key for a CleanAnimActivity, and returns whatever showAd returns.
 * ShowFullScreenAdCoroutine launches it in the same scope as AdRouteCoroutine, so both run as
 * siblings on the same activity.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanAnimActivity;
import ad.nav.AdManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: CleanAnimActivity.kt */
@DebugMetadata(c = "com.wellalia.secure.clean.ui.CleanAnimActivity$showFullScreenAd$1$2", f = "CleanAnimActivity.kt", l = {}, m = "invokeSuspend")
public final class AdFinishCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Activity handed to showAd; it is set in the constructor and passed on to every copy that
    // create() builds.
    public final CleanAnimActivity activity;

    // The arity of 2 matches the Function2 shape (receiver scope, continuation) through which the
    // coroutine machinery calls this body.
    public AdFinishCoroutine(CleanAnimActivity cleanAnimActivity, Continuation<? super AdFinishCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = cleanAnimActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument obj is dropped because this body never reads a scope.
        return (Continuation<Unit>) (Continuation) new AdFinishCoroutine(this.activity, (Continuation) continuation);
    }

    // invoke and invokeSuspend do the same work; keep the "finish" key identical in both.
    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        CleanAnimActivity cleanAnimActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        // Throws only when the value is a failed Result, and Unit never is, so this check always
        // passes here.
        ResultKt.throwOnFailure(Unit.INSTANCE);
        return AdManager.instance.showAd("finish", cleanAnimActivity);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // obj is the resume value, and a failure carried in it is rethrown before the ad is
        // requested.
        ResultKt.throwOnFailure(obj);
        return AdManager.instance.showAd("finish", this.activity);
    }
}
