package app.applock.ui;

import com.wellalia.secure.applock.LockListActivity;

@j.s.j.a.DebugMetadata(c = "com.wellalia.secure.applock.LockListActivity$showFullScreenAd$1", f = "LockListActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowFullScreenAdJob extends j.s.j.a.SuspendLambda implements j.v.b.Function2<k.a.CoroutineScope, j.s.Continuation<? super j.Unit>, Object> {

    public Object L$0;
    public final LockListActivity activity;
    public final boolean patternSet;

    public ShowFullScreenAdJob(boolean patternSet, LockListActivity lockListActivity, j.s.Continuation<? super ShowFullScreenAdJob> continuation) {
        super(2, (j.s.Continuation) continuation);
        this.patternSet = patternSet;
        this.activity = lockListActivity;
    }

    @Override
    public final j.s.Continuation<j.Unit> create(Object receiver, j.s.Continuation<?> continuation) {
        ShowFullScreenAdJob showFullScreenAdJob = new ShowFullScreenAdJob(this.patternSet, this.activity, (j.s.Continuation) continuation);
        // Keeps the receiver scope so invokeSuspend can launch children in it; without this L$0
        // stays null and the cast there fails.
        showFullScreenAdJob.L$0 = receiver;
        return (j.s.Continuation<j.Unit>) (j.s.Continuation) showFullScreenAdJob;
    }

    @Override
    public final Object invoke(k.a.CoroutineScope coroutineScope, j.s.Continuation<? super j.Unit> continuation) {
        return ((ShowFullScreenAdJob) (j.s.Continuation) create(coroutineScope, continuation)).invokeSuspend(j.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // rethrows if the incoming result is a failure
        b.j.b.d.h_2.H0(result);
        // Both children below are launched into this scope, so they share its lifetime and
        // cancellation.
        k.a.CoroutineScope coroutineScope = (k.a.CoroutineScope) this.L$0;
        // launches both children in this scope with default context and start mode
        b.j.b.d.h_2.i(coroutineScope, null, null, new LaunchNextScreen(this.patternSet, this.activity, null), 3, null);
        // Launched second, but neither child waits for the other, so the ad job is not ordered
        // after navigation.
        b.j.b.d.h_2.i(coroutineScope, null, null, new LogStartEvent(this.patternSet, this.activity, null), 3, null);
        return j.Unit.a;
    }
}
