package app.applock.ui;

import android.content.Intent;

import com.wellalia.secure.applock.LockSettingActivity;
import com.wellalia.secure.main.HomeActivity;

@j.s.j.a.DebugMetadata(c = "com.wellalia.secure.applock.LockSettingActivity$backAd$1$1", f = "LockSettingActivity.kt", l = {}, m = "invokeSuspend")
public final class NavigateHomeAfterAd extends j.s.j.a.SuspendLambda implements j.v.b.Function2<k.a.CoroutineScope, j.s.Continuation<? super j.Unit>, Object> {

    public final LockSettingActivity activity;

    public NavigateHomeAfterAd(LockSettingActivity lockSettingActivity, j.s.Continuation<? super NavigateHomeAfterAd> continuation) {
        super(2, (j.s.Continuation) continuation);
        this.activity = lockSettingActivity;
    }

    @Override
    public final j.s.Continuation<j.Unit> create(Object receiver, j.s.Continuation<?> continuation) {
        return (j.s.Continuation<j.Unit>) (j.s.Continuation) new NavigateHomeAfterAd(this.activity, (j.s.Continuation) continuation);
    }

    @Override
    public final Object invoke(k.a.CoroutineScope coroutineScope, j.s.Continuation<? super j.Unit> continuation) {
        return ((NavigateHomeAfterAd) (j.s.Continuation) create(coroutineScope, continuation)).invokeSuspend(j.Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b.j.b.d.h_2.H0(result);
        // Coming from the lock list, finishing alone returns there, so HomeActivity is not started
        // a second time.
        if (!((Boolean) this.activity.fromLockList.getValue()).booleanValue()) {
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        }
        // Always finishes, so back from settings never leaves this screen behind.
        this.activity.finish();
        return j.Unit.a;
    }
}
