/*
 * Coroutine body started by FinishAnimListener once the finish animation ends. It launches two
 * child coroutines into its own scope: AdRouteCoroutine opens the next screen and finishes the
 * activity, and AdFinishCoroutine shows the "finish" ad. It returns without waiting for either
 * child. Because both are children of this scope, cancelling the scope cancels them too.
 */
package app.clean.listener;

import com.wellalia.secure.clean.ui.CleanAnimActivity;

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

/* compiled from: CleanAnimActivity.kt */
@DebugMetadata(c = "com.wellalia.secure.clean.ui.CleanAnimActivity$showFullScreenAd$1", f = "CleanAnimActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowFullScreenAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // Holds the scope passed to create(), which invokeSuspend() reads back to launch the two child coroutines.
    public Object scope;
    // Passed to both children, which act on this same activity instance.
    public final CleanAnimActivity activity;

    public ShowFullScreenAdCoroutine(CleanAnimActivity cleanAnimActivity, Continuation<? super ShowFullScreenAdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = cleanAnimActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ShowFullScreenAdCoroutine showFullScreenAdCoroutine = new ShowFullScreenAdCoroutine(this.activity, (Continuation) continuation);
        // invokeSuspend casts this field to CoroutineScope and launches into it, so it must be set
        // here before the body runs.
        showFullScreenAdCoroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) showFullScreenAdCoroutine;
    }

    // invoke and invokeSuspend run the same steps, so keep them in step; invoke takes the scope as an
    // argument, while invokeSuspend uses the stored field.
    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        CleanAnimActivity cleanAnimActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // Each child is built with a null completion; launch supplies the real continuation
        // through the child's create().
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdRouteCoroutine(cleanAnimActivity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdFinishCoroutine(cleanAnimActivity, null));
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure passed in on resume is rethrown here, before either child is launched.
        ResultKt.throwOnFailure(obj);
        // The scope stored by create() is the one both children join.
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdRouteCoroutine(this.activity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdFinishCoroutine(this.activity, null));
        return Unit.INSTANCE;
    }
}
