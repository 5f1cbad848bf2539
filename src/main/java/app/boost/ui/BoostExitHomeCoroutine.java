/*
 * Coroutine body that opens HomeActivity from the boost screen and then finishes that screen,
 * returning Unit without suspending. invoke builds a fresh instance through create for each run,
 * carrying over only the activity reference.
 */
package app.boost.ui;

import android.content.Intent;

import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.main.HomeActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/* compiled from: BoostActivity.kt */
@DebugMetadata(c = "com.wellalia.secure.boost.BoostActivity$exit$1$1", f = "BoostActivity.kt", l = {}, m = "invokeSuspend")
public final class BoostExitHomeCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The activity serves both as the Intent's context and as the screen to finish.
    public final BoostActivity boostActivity;

    public BoostExitHomeCoroutine(BoostActivity boostActivity, Continuation<? super BoostExitHomeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.boostActivity = boostActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BoostExitHomeCoroutine(this.boostActivity, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((BoostExitHomeCoroutine) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.boostActivity.startActivity(new Intent(this.boostActivity, HomeActivity.class));
        // Finishing after startActivity removes the boost screen from the back stack, so pressing
        // back from home does not reopen it.
        this.boostActivity.finish();
        return Unit.INSTANCE;
    }
}
