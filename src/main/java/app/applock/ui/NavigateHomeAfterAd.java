/*
 * Finishes the LockSettingActivity, first opening HomeActivity unless its fromLockList value is
 * true. BackAdJob launches it beside LockSettingBackShowStartAd, which reads the same value. So
 * when fromLockList is true, the home screen is not opened and the ad is not shown.
 */
package app.applock.ui;

import android.content.Intent;

import com.wellalia.secure.applock.LockSettingActivity;
import com.wellalia.secure.main.HomeActivity;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.wellalia.secure.applock.LockSettingActivity$backAd$1$1", f = "LockSettingActivity.kt", l = {}, m = "invokeSuspend")
public final class NavigateHomeAfterAd extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {

    public final LockSettingActivity activity;

    public NavigateHomeAfterAd(LockSettingActivity lockSettingActivity, kotlin.coroutines.Continuation<? super NavigateHomeAfterAd> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = lockSettingActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object receiver, kotlin.coroutines.Continuation<?> continuation) {
        // Only the activity carries over into the new instance; the scope receiver is unused here.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new NavigateHomeAfterAd(this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return ((NavigateHomeAfterAd) (kotlin.coroutines.Continuation) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // When fromLockList is true, no new screen is started, and finishing returns to whatever
        // activity lies beneath this one in the task.
        if (!((Boolean) this.activity.fromLockList.getValue()).booleanValue()) {
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        }
        this.activity.finish();
        return kotlin.Unit.INSTANCE;
    }
}
