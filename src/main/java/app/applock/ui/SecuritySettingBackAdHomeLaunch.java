/*
 * Coroutine body that starts HomeActivity from the security setting activity and then finishes
 * that activity, so that screen leaves the back stack. invoke does this at once; create builds a
 * fresh copy for a continuation and invokeSuspend does it there.
 */
package app.applock.ui;

import android.app.Activity;
import android.content.Intent;

import kotlin.ResultKt;
import com.wellalia.secure.applock.SecuritySettingActivity;
import com.wellalia.secure.main.HomeActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.wellalia.secure.applock.SecuritySettingActivity$backAd$1$1", f = "SecuritySettingActivity.kt", l = {}, m = "invokeSuspend")
public final class SecuritySettingBackAdHomeLaunch extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecuritySettingActivity activity;

    // Same start-then-finish as invokeSuspend, run straight away without a copy; the continuation
    // is only asked for its context, and the result is dropped.
    @Override
    public Object invoke(Object scopeArg, Object continuationArg) {
        Continuation continuation = (Continuation) continuationArg;
        Activity securitySettingActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        securitySettingActivity.startActivity(new Intent(securitySettingActivity, HomeActivity.class));
        securitySettingActivity.finish();
        return unit;
    }

    public SecuritySettingBackAdHomeLaunch(SecuritySettingActivity securitySettingActivity, Continuation<? super SecuritySettingBackAdHomeLaunch> continuation) {
        super(2, (Continuation) continuation);
        this.activity = securitySettingActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope value is ignored because this body launches nothing of its own.
        return (Continuation<Unit>) (Continuation) new SecuritySettingBackAdHomeLaunch(this.activity, (Continuation<? super SecuritySettingBackAdHomeLaunch>) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If resumed with a failure it rethrows, so neither the start nor the finish happens.
        ResultKt.throwOnFailure(result);
        SecuritySettingActivity activity = this.activity;
        activity.startActivity(new Intent(activity, HomeActivity.class));
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
