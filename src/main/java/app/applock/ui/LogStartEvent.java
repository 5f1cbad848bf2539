package app.applock.ui;

import ad.nav.AdManager;

import com.wellalia.secure.applock.LockListActivity;

@j.s.j.a.DebugMetadata(c = "com.wellalia.secure.applock.LockListActivity$showFullScreenAd$1$2", f = "LockListActivity.kt", l = {}, m = "invokeSuspend")
public final class LogStartEvent extends j.s.j.a.SuspendLambda implements j.v.b.Function2<k.a.CoroutineScope, j.s.Continuation<? super j.Unit>, Object> {

    public final boolean patternSet;
    public final LockListActivity activity;

    public LogStartEvent(boolean patternSet, LockListActivity lockListActivity, j.s.Continuation<? super LogStartEvent> continuation) {
        super(2, (j.s.Continuation) continuation);
        this.patternSet = patternSet;
        this.activity = lockListActivity;
    }

    @Override
    public final j.s.Continuation<j.Unit> create(Object receiver, j.s.Continuation<?> continuation) {
        return (j.s.Continuation<j.Unit>) (j.s.Continuation) new LogStartEvent(this.patternSet, this.activity, (j.s.Continuation) continuation);
    }

    @Override
    public final Object invoke(k.a.CoroutineScope coroutineScope, j.s.Continuation<? super j.Unit> continuation) {
        return ((LogStartEvent) (j.s.Continuation) create(coroutineScope, continuation)).invokeSuspend(j.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b.j.b.d.h_2.H0(result);
        // With no pattern set, the user goes straight to pattern setup and no ad is requested.
        if (this.patternSet) {
            // The ad is shown against the list activity, which the sibling job finishes, so
            // ordering between the two is not guaranteed here.
            AdManager.instance.showAd("start", this.activity);
        }
        return j.Unit.a;
    }
}
