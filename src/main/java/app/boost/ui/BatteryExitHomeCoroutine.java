/*
 * Child coroutine of the exit flow that starts HomeActivity from the battery activity and then
 * finishes it. invoke and invokeSuspend run the same two calls, and create builds a fresh instance
 * bound to the same activity.
 */
package app.boost.ui;

import android.content.Intent;

import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.main.HomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.wellalia.secure.boost.BatteryActivity$exit$1$1", f = "BatteryActivity.kt", l = {}, m = "invokeSuspend")
public final class BatteryExitHomeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // The intent is built from the activity itself, so this has to run while the activity is
        // still usable; finish then removes the battery screen from the back stack.
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
        return unit;
    }

    public BatteryExitHomeCoroutine(BatteryActivity activity, Continuation<? super BatteryExitHomeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope argument is dropped because this body needs only the activity.
        return (Continuation<Unit>) (Continuation) new BatteryExitHomeCoroutine(activity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here and nothing is started.
        ResultKt.throwOnFailure(result);
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
        return Unit.INSTANCE;
    }
}
