/*
 * Shows the "start" ad on the LockSettingActivity only when the global
 * AutoConnectConfig.extraAdSwitch is on and the activity's fromLockList value is false. BackAdJob
 * launches it next to NavigateHomeAfterAd, which reads the same fromLockList value to decide
 * whether to open the home screen.
 */
package app.applock.ui;

import ad.nav.AdManager;
import app.config.AutoConnectConfig;

import com.wellalia.secure.applock.LockSettingActivity;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.wellalia.secure.applock.LockSettingActivity$backAd$1$2", f = "LockSettingActivity.kt", l = {}, m = "invokeSuspend")
public final class LockSettingBackShowStartAd extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {

    // Supplies the fromLockList value read in invokeSuspend and is the context passed to the ad
    // call.
    public final LockSettingActivity activity;

    public LockSettingBackShowStartAd(LockSettingActivity lockSettingActivity, kotlin.coroutines.Continuation<? super LockSettingBackShowStartAd> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = lockSettingActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object receiver, kotlin.coroutines.Continuation<?> continuation) {
        // The scope receiver is discarded because the body only reads flags and calls AdManager.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new LockSettingBackShowStartAd(this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return ((LockSettingBackShowStartAd) (kotlin.coroutines.Continuation) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Both conditions are required; the lock list path already has its own ad in
        // LockListShowStartAd, and this check keeps them from doubling.
        if (AutoConnectConfig.extraAdSwitch && !((Boolean) this.activity.fromLockList.getValue()).booleanValue()) {
            // With the switch on and fromLockList false, the ad shows. With the switch off, or
            // fromLockList true, the call is skipped.
            AdManager.instance.showAd("start", this.activity);
        }
        return kotlin.Unit.INSTANCE;
    }
}
