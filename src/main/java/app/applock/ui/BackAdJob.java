package app.applock.ui;

import com.wellalia.secure.applock.LockSettingActivity;

@j.s.j.a.DebugMetadata(c = "com.wellalia.secure.applock.LockSettingActivity$backAd$1", f = "LockSettingActivity.kt", l = {}, m = "invokeSuspend")
public final class BackAdJob extends j.s.j.a.SuspendLambda implements j.v.b.Function2<k.a.CoroutineScope, j.s.Continuation<? super j.Unit>, Object> {

    public Object L$0;
    public final LockSettingActivity activity;

    public BackAdJob(LockSettingActivity lockSettingActivity, j.s.Continuation<? super BackAdJob> continuation) {
        super(2, (j.s.Continuation) continuation);
        this.activity = lockSettingActivity;
    }

    @Override
    public final j.s.Continuation<j.Unit> create(Object receiver, j.s.Continuation<?> continuation) {
        BackAdJob backAdJob = new BackAdJob(this.activity, (j.s.Continuation) continuation);
        // Stores the scope receiver; invokeSuspend casts L$0 to CoroutineScope and needs it set.
        backAdJob.L$0 = receiver;
        return (j.s.Continuation<j.Unit>) (j.s.Continuation) backAdJob;
    }

    @Override
    public final Object invoke(k.a.CoroutineScope coroutineScope, j.s.Continuation<? super j.Unit> continuation) {
        return ((BackAdJob) (j.s.Continuation) create(coroutineScope, continuation)).invokeSuspend(j.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // rethrows if the incoming result is a failure
        b.j.b.d.h_2.H0(result);
        k.a.CoroutineScope coroutineScope = (k.a.CoroutineScope) this.L$0;
        // launches both children in this scope with default context and start mode
        b.j.b.d.h_2.i(coroutineScope, null, null, new NavigateHomeAfterAd(this.activity, null), 3, null);
        // Runs alongside navigation with no join, so the ad request does not wait for finish().
        b.j.b.d.h_2.i(coroutineScope, null, null, new LogBackStartEvent(this.activity, null), 3, null);
        return j.Unit.a;
    }
}
