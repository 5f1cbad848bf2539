/*
 * Coroutine body that launches two children in its own scope for the security setting activity.
 * SecuritySettingBackAdHomeLaunch opens HomeActivity and finishes the activity, and
 * SecuritySettingBackShowStartAd shows the "start" ad when the extra-ad switch is on. create
 * copies the body with the given scope stored, and invokeSuspend reads that scope to parent both
 * launches, so cancelling that scope cancels both. Both use the default start, so this code sets
 * no order between them.
 */
package app.applock.ui;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.wellalia.secure.applock.SecuritySettingActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.wellalia.secure.applock.SecuritySettingActivity$backAd$1", f = "SecuritySettingActivity.kt", l = {}, m = "invokeSuspend")
public final class SecuritySettingBackAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Filled only by create; invokeSuspend casts it to the scope for both launches, so run
    // instances that came through create.
    public Object scope;
    public final SecuritySettingActivity activity;

    // Runs the two launches straight on the scope argument without making a copy through create;
    // the continuation is only asked for its context, and the result is dropped.
    @Override
    public Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        SecuritySettingActivity securitySettingActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecuritySettingBackAdHomeLaunch(securitySettingActivity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecuritySettingBackShowStartAd(securitySettingActivity, null));
        return unit;
    }

    public SecuritySettingBackAdCoroutine(SecuritySettingActivity securitySettingActivity, Continuation<? super SecuritySettingBackAdCoroutine> continuation) {
        // Arity 2 matches the (scope, continuation) shape of Function2.
        super(2, (Continuation) continuation);
        this.activity = securitySettingActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SecuritySettingBackAdCoroutine routine = new SecuritySettingBackAdCoroutine(this.activity, (Continuation<? super SecuritySettingBackAdCoroutine>) completion);
        routine.scope = value;
        return (Continuation<Unit>) (Continuation) routine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume rethrows here, so neither child is launched.
        ResultKt.throwOnFailure(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecuritySettingBackAdHomeLaunch(this.activity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecuritySettingBackShowStartAd(this.activity, null));
        return Unit.INSTANCE;
    }
}
