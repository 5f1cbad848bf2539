package app.boost.ui;

import com.wellalia.secure.boost.BatteryActivity;

import j.Unit;
import j.s.Continuation;
import j.s.j.a.DebugMetadata;
import j.s.j.a.SuspendLambda;
import j.v.b.Function2;

import k.a.CoroutineScope;

/**
 * Coroutine for leaving the battery screen. It starts two child coroutines in the given scope.
 */
@DebugMetadata(c = "com.wellalia.secure.boost.BatteryActivity$exit$1", f = "BatteryActivity.kt", l = {}, m = "invokeSuspend")
public final class BatteryExitCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final BatteryActivity activity;

    @Override
    public Object invoke(Object o1, Object o2) {
        CoroutineScope coroutineScope = (CoroutineScope) o1;
        Continuation continuation = (Continuation) o2;
        BatteryActivity activity = this.activity;
        // Touching the context has no effect on the flow here.
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        b.j.b.d.h_2.H0(unit);
        // Two independent launches, so the home navigation and the ad step run concurrently rather
        // than in order.
        b.j.b.d.h_2.i(coroutineScope, null, null, new ExitHomeCoroutine(activity, null), 3, null);
        b.j.b.d.h_2.i(coroutineScope, null, null, new ExitLogCoroutine(activity, null), 3, null);
        return unit;
    }

    public BatteryExitCoroutine(BatteryActivity activity, Continuation<? super BatteryExitCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    // Copies the scope into the new instance, because invokeSuspend reads it from there.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        BatteryExitCoroutine coroutine = new BatteryExitCoroutine(activity, (Continuation) continuation);
        coroutine.scope = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Checks the resumed result before the children are launched.
        b.j.b.d.h_2.H0(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        b.j.b.d.h_2.i(scope, null, null, new ExitHomeCoroutine(activity, null), 3, null);
        b.j.b.d.h_2.i(scope, null, null, new ExitLogCoroutine(activity, null), 3, null);
        return Unit.INSTANCE;
    }
}
