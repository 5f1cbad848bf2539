/*
 * Coroutine body that opens the home screen and then finishes the recommend activity it was built
 * with. It never suspends, so invokeSuspend and the direct invoke path do the same two steps and
 * return Unit.
 */
package app.recommend;

import android.content.Intent;

import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.recommend.RecommendActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.wellalia.secure.recommend.RecommendActivity$backAd$1$1", f = "RecommendActivity.kt", l = {}, m = "invokeSuspend")
public final class BackAdHomeRoute extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RecommendActivity activity;

    public BackAdHomeRoute(RecommendActivity recommendActivity, Continuation<? super BackAdHomeRoute> continuation) {
        super(2, (Continuation) continuation);
        this.activity = recommendActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BackAdHomeRoute(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Home is started first; finishing the recommend activity then removes it from the back
        // stack, so back from home does not return to it.
        this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        this.activity.finish();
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
        this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        this.activity.finish();
        return unit;
    }
}
