package app.applock.ui;

import b.j.b.d.h_2;
import com.wellalia.secure.applock.SecuritySettingActivity;
import j.Unit;
import j.s.Continuation;
import j.s.j.a.DebugMetadata;
import j.s.j.a.SuspendLambda;
import j.v.b.Function2;
import k.a.CoroutineScope;

/**
 * Back-press coroutine for the security setting screen; starts two sibling child jobs.
 */
@DebugMetadata(c = "com.wellalia.secure.applock.SecuritySettingActivity$backAd$1", f = "SecuritySettingActivity.kt", l = {}, m = "invokeSuspend")
public final class SecuritySettingBackAdCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final SecuritySettingActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        SecuritySettingActivity securitySettingActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.a;
        h_2.H0(unit);
        // The home launch and the ad job run independently; neither waits for the other.
        h_2.i(coroutineScope, null, null, new SecuritySettingBackAdHomeLaunch(securitySettingActivity, null), 3, null);
        h_2.i(coroutineScope, null, null, new SecuritySettingBackAdLogStart(securitySettingActivity, null), 3, null);
        return unit;
    }

    public SecuritySettingBackAdCoroutine(SecuritySettingActivity securitySettingActivity, Continuation<? super SecuritySettingBackAdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = securitySettingActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SecuritySettingBackAdCoroutine securitySettingBackAdCoroutine = new SecuritySettingBackAdCoroutine(this.activity, (Continuation<? super SecuritySettingBackAdCoroutine>) completion);
        securitySettingBackAdCoroutine.scope = value;
        return (Continuation<Unit>) (Continuation) securitySettingBackAdCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result passed in on resume before launching the children.
        h_2.H0(obj);
        CoroutineScope securitySettingBackAdCoroutine = (CoroutineScope) this.scope;
        // Both children share this scope, so cancelling it cancels both.
        h_2.i(securitySettingBackAdCoroutine, null, null, new SecuritySettingBackAdHomeLaunch(this.activity, null), 3, null);
        h_2.i(securitySettingBackAdCoroutine, null, null, new SecuritySettingBackAdLogStart(this.activity, null), 3, null);
        return Unit.a;
    }
}
