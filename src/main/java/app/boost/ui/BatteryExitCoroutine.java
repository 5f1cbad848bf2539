/*
 * Coroutine body that leaves the battery screen by launching two sibling coroutines in its scope.
 * One opens HomeActivity and finishes this activity; the other may show the "start" ad. Both
 * invoke and invokeSuspend launch the same pair. create copies the scope into a fresh instance,
 * and invokeSuspend reads it back from the scope field. Neither path suspends, so each returns
 * Unit at once.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BatteryActivity;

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

@DebugMetadata(c = "com.wellalia.secure.boost.BatteryActivity$exit$1", f = "BatteryActivity.kt", l = {}, m = "invokeSuspend")
public final class BatteryExitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create; holds the CoroutineScope that invokeSuspend launches into.
    public Object scope;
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
        // Launched in this order with an empty context, so each child takes the dispatcher and job
        // of the scope it is launched in.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryExitHomeCoroutine(activity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryExitStartCoroutine(activity, null));
        return unit;
    }

    public BatteryExitCoroutine(BatteryActivity activity, Continuation<? super BatteryExitCoroutine> continuation) {
        // Arity 2 matches the scope and continuation pair taken by invoke and create.
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        BatteryExitCoroutine coroutine = new BatteryExitCoroutine(activity, (Continuation) continuation);
        coroutine.scope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here, before either child is launched.
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryExitHomeCoroutine(activity, null));
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryExitStartCoroutine(activity, null));
        return Unit.INSTANCE;
    }
}
