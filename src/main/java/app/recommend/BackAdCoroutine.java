/*
 * Coroutine body that, once started in a scope, launches two sibling coroutines in that scope. One
 * opens the home screen and finishes the recommend activity; the other shows the "start" ad when
 * the extra-ad switch is on. create copies the activity into a fresh instance and stores the
 * receiving scope, which invokeSuspend then uses as the parent of both launches. This coroutine
 * returns as soon as both are launched, without waiting for either.
 */
package app.recommend;

import com.wellalia.secure.recommend.RecommendActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "com.wellalia.secure.recommend.RecommendActivity$backAd$1", f = "RecommendActivity.kt", l = {}, m = "invokeSuspend")
public final class BackAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receiver CoroutineScope set by create; invokeSuspend casts it back, so create must run
    // before the body.
    public Object scope;
    public final RecommendActivity activity;

    public BackAdCoroutine(RecommendActivity recommendActivity, Continuation<? super BackAdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = recommendActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        BackAdCoroutine backAdCoroutine = new BackAdCoroutine(this.activity, (Continuation) continuation);
        backAdCoroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) backAdCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Both children are launched in this coroutine's scope with no added context, so
        // cancelling that scope cancels them too.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackAdHomeRoute(this.activity, (Continuation) null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackAdShowCoroutine(this.activity, (Continuation) null));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackAdHomeRoute(this.activity, (Continuation) null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackAdShowCoroutine(this.activity, (Continuation) null));
        return unit;
    }
}
