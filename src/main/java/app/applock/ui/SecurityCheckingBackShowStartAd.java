/*
 * A coroutine block that shows the "start" ad over the SecurityCheckingActivity it holds when
 * AutoConnectConfig.extraAdSwitch is on, then completes with Unit. There are two ways to run it:
 * invoke does the work at once on this instance, while create followed by invokeSuspend builds a
 * fresh instance bound to a completion and runs the body there. Both read the switch at run time,
 * so a change made after the block is built still applies.
 */
package app.applock.ui;

import ad.nav.AdManager;
import app.config.AutoConnectConfig;
import kotlin.ResultKt;
import com.wellalia.secure.applock.SecurityCheckingActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.wellalia.secure.applock.SecurityCheckingActivity$backAd$1$2", f = "SecurityCheckingActivity.kt", l = {}, m = "invokeSuspend")
public final class SecurityCheckingBackShowStartAd extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SecurityCheckingActivity activity;

    @Override
    public Object invoke(Object scopeArg, Object continuationArg) {
        Continuation continuation = (Continuation) continuationArg;
        SecurityCheckingActivity securityCheckingActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.INSTANCE;
        // Unit is never a failed result, so this check always passes.
        ResultKt.throwOnFailure(unit);
        if (AutoConnectConfig.extraAdSwitch) {
            AdManager.instance.showAd("start", securityCheckingActivity);
        }
        return unit;
    }

    public SecurityCheckingBackShowStartAd(SecurityCheckingActivity securityCheckingActivity, Continuation<? super SecurityCheckingBackShowStartAd> continuation) {
        super(2, (Continuation) continuation);
        this.activity = securityCheckingActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SecurityCheckingBackShowStartAd(this.activity, (Continuation<? super SecurityCheckingBackShowStartAd>) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure when the block is resumed with one, so no ad is shown in that case.
        ResultKt.throwOnFailure(result);
        if (AutoConnectConfig.extraAdSwitch) {
            AdManager.instance.showAd("start", this.activity);
        }
        return Unit.INSTANCE;
    }
}
