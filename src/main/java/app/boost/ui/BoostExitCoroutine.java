/*
 * Exit coroutine for the boost screen that launches two children in its own scope. One opens
 * HomeActivity and finishes the boost screen, and the other shows the "start" ad when a config
 * switch allows. It returns right after launching. The children run on their own schedule, and
 * cancelling this coroutine cancels them.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BoostActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/* compiled from: BoostActivity.kt */
@DebugMetadata(c = "com.wellalia.secure.boost.BoostActivity$exit$1", f = "BoostActivity.kt", l = {}, m = "invokeSuspend")
public final class BoostExitCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // create sets this to the receiver CoroutineScope. invokeSuspend relies on it, so an instance
    // used without create would hold null here.
    public Object scope;
    public final BoostActivity boostActivity;

    public BoostExitCoroutine(BoostActivity boostActivity, Continuation<? super BoostExitCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.boostActivity = boostActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        BoostExitCoroutine boostExitCoroutine = new BoostExitCoroutine(this.boostActivity, (Continuation) continuation);
        boostExitCoroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) boostExitCoroutine;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((BoostExitCoroutine) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BoostExitHomeCoroutine(this.boostActivity, null));
        // This child is launched second, but with DEFAULT start nothing here makes it wait for the
        // home navigation to finish.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BoostExitStartCoroutine(this.boostActivity, null));
        return Unit.INSTANCE;
    }
}
