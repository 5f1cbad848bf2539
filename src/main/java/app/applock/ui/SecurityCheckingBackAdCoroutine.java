package app.applock.ui;

import b.j.b.d.h_2;
import com.wellalia.secure.applock.SecurityCheckingActivity;
import j.Unit;
import j.s.Continuation;
import j.s.j.a.DebugMetadata;
import j.s.j.a.SuspendLambda;
import j.v.b.Function2;
import k.a.CoroutineScope;

/**
 * Back-press coroutine for the security check screen; starts two sibling child jobs.
 */
@DebugMetadata(c = "com.wellalia.secure.applock.SecurityCheckingActivity$backAd$1", f = "SecurityCheckingActivity.kt", l = {}, m = "invokeSuspend")
public final class SecurityCheckingBackAdCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final SecurityCheckingActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        SecurityCheckingActivity securityCheckingActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.a;
        h_2.H0(unit);
        // The home launch and the ad job run independently; neither waits for the other.
        h_2.i(coroutineScope, null, null, new SecurityCheckingBackAdHomeLaunch(securityCheckingActivity, null), 3, null);
        h_2.i(coroutineScope, null, null, new SecurityCheckingBackAdLogStart(securityCheckingActivity, null), 3, null);
        return unit;
    }

    public SecurityCheckingBackAdCoroutine(SecurityCheckingActivity securityCheckingActivity, Continuation<? super SecurityCheckingBackAdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = securityCheckingActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SecurityCheckingBackAdCoroutine securityCheckingBackAdCoroutine = new SecurityCheckingBackAdCoroutine(this.activity, (Continuation<? super SecurityCheckingBackAdCoroutine>) completion);
        securityCheckingBackAdCoroutine.scope = value;
        return (Continuation<Unit>) (Continuation) securityCheckingBackAdCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result passed in on resume before launching the children.
        h_2.H0(obj);
        CoroutineScope securityCheckingBackAdCoroutine = (CoroutineScope) this.scope;
        // Both children share this scope, so cancelling it cancels both.
        h_2.i(securityCheckingBackAdCoroutine, null, null, new SecurityCheckingBackAdHomeLaunch(this.activity, null), 3, null);
        h_2.i(securityCheckingBackAdCoroutine, null, null, new SecurityCheckingBackAdLogStart(this.activity, null), 3, null);
        return Unit.a;
    }
}
