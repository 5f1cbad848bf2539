package app.applock.ui;

import ad.nav.AdManager;
import app.config.AutoConnectConfig;

import com.wellalia.secure.applock.LockSettingActivity;

@j.s.j.a.DebugMetadata(c = "com.wellalia.secure.applock.LockSettingActivity$backAd$1$2", f = "LockSettingActivity.kt", l = {}, m = "invokeSuspend")
public final class LogBackStartEvent extends j.s.j.a.SuspendLambda implements j.v.b.Function2<k.a.CoroutineScope, j.s.Continuation<? super j.Unit>, Object> {

    public final LockSettingActivity activity;

    public LogBackStartEvent(LockSettingActivity lockSettingActivity, j.s.Continuation<? super LogBackStartEvent> continuation) {
        super(2, (j.s.Continuation) continuation);
        this.activity = lockSettingActivity;
    }

    @Override
    public final j.s.Continuation<j.Unit> create(Object receiver, j.s.Continuation<?> continuation) {
        return (j.s.Continuation<j.Unit>) (j.s.Continuation) new LogBackStartEvent(this.activity, (j.s.Continuation) continuation);
    }

    @Override
    public final Object invoke(k.a.CoroutineScope coroutineScope, j.s.Continuation<? super j.Unit> continuation) {
        return ((LogBackStartEvent) (j.s.Continuation) create(coroutineScope, continuation)).invokeSuspend(j.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b.j.b.d.h_2.H0(result);
        // Both conditions are required; the lock list path already has its own ad in
        // LogStartEvent, and this check keeps them from doubling.
        if (AutoConnectConfig.showDialog && !((Boolean) this.activity.fromLockList.getValue()).booleanValue()) {
            AdManager.instance.showAd("start", this.activity);
        }
        return j.Unit.a;
    }
}
