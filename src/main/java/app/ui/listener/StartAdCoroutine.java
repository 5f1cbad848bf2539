/*
 * Coroutine body run when a launcher slide ends. In its scope it launches two sibling coroutines,
 * one that leaves the start activity and one that shows the start ad, and it returns at once
 * without waiting for either. Both are children of the same scope, so cancelling the lifecycle
 * scope that launched this body also cancels them. invoke and invokeSuspend do the same work, and
 * create copies the activity and keeps the scope as the receiver.
 */
package app.ui.listener;

import com.wellalia.secure.setting.StartActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "com.wellalia.secure.setting.StartActivity$showStartAd$1", f = "StartActivity.kt", l = {}, m = "invokeSuspend")
/* compiled from: StartActivity.kt */
public final class StartAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StartActivity activity;
    // create sets this to the CoroutineScope, and invokeSuspend casts it back, so it must be set
    // before invokeSuspend runs.
    public Object receiver;

    public StartAdCoroutine(StartActivity startActivity, Continuation<? super StartAdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = startActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        StartAdCoroutine startAdCoroutine = new StartAdCoroutine(this.activity, (Continuation) continuation);
        startAdCoroutine.receiver = obj;
        return (Continuation<Unit>) (Continuation) startAdCoroutine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        StartActivity startActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartAdNavigationCoroutine(startActivity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartAdShowCoroutine(startActivity, null));
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried in the resumed value is rethrown here, before either child is
        // launched.
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartAdNavigationCoroutine(this.activity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartAdShowCoroutine(this.activity, null));
        return Unit.INSTANCE;
    }
}
