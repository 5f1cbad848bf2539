package app.applock.ui;

import b.j.b.d.h_2;
import com.wellalia.secure.applock.PatternActivity;
import j.Unit;
import j.s.Continuation;
import j.s.j.a.DebugMetadata;
import j.s.j.a.SuspendLambda;
import j.v.b.Function2;
import k.a.CoroutineScope;

/**
 * Back-press coroutine for the pattern screen; starts two child jobs in its own scope.
 */
@DebugMetadata(c = "com.wellalia.secure.applock.PatternActivity$backAd$1", f = "PatternActivity.kt", l = {}, m = "invokeSuspend")
public final class PatternBackAdCoroutine extends SuspendLambda implements Function2 {
    public Object scope;
    public final PatternActivity activity;

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        PatternActivity patternActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        Unit unit = Unit.a;
        h_2.H0(unit);
        // The home launch and the ad job are launched independently; neither waits for the other.
        h_2.i(coroutineScope, null, null, new PatternBackAdHomeLaunch(patternActivity, null), 3, null);
        h_2.i(coroutineScope, null, null, new PatternBackAdLogStart(patternActivity, null), 3, null);
        return unit;
    }

    public PatternBackAdCoroutine(PatternActivity patternActivity, Continuation<? super PatternBackAdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = patternActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        PatternBackAdCoroutine securityCheckingBackAdCoroutine = new PatternBackAdCoroutine(this.activity, (Continuation<? super PatternBackAdCoroutine>) completion);
        securityCheckingBackAdCoroutine.scope = value;
        return (Continuation<Unit>) (Continuation) securityCheckingBackAdCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure result passed in on resume before any work starts.
        h_2.H0(obj);
        CoroutineScope securityCheckingBackAdCoroutine = (CoroutineScope) this.scope;
        // Both children share this scope, so cancelling it cancels both.
        h_2.i(securityCheckingBackAdCoroutine, null, null, new PatternBackAdHomeLaunch(this.activity, null), 3, null);
        h_2.i(securityCheckingBackAdCoroutine, null, null, new PatternBackAdLogStart(this.activity, null), 3, null);
        return Unit.a;
    }
}
