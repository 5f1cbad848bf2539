/*
 * Shows the "start" ad through AdManager on the LockListActivity, but only when patternSet is
 * true; otherwise it does nothing. ShowFullScreenAdJob launches it as a sibling of
 * LaunchNextScreen with the same patternSet value. The ad therefore goes with the branch that
 * opens RecommendActivity, not the one that opens PatternActivity.
 */
package app.applock.ui;

import ad.nav.AdManager;

import com.wellalia.secure.applock.LockListActivity;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.wellalia.secure.applock.LockListActivity$showFullScreenAd$1$2", f = "LockListActivity.kt", l = {}, m = "invokeSuspend")
public final class LockListShowStartAd extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {

    public final boolean patternSet;
    public final LockListActivity activity;

    public LockListShowStartAd(boolean patternSet, LockListActivity lockListActivity, kotlin.coroutines.Continuation<? super LockListShowStartAd> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.patternSet = patternSet;
        this.activity = lockListActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object receiver, kotlin.coroutines.Continuation<?> continuation) {
        // Carries only the flag and the activity forward; the scope receiver is not kept because
        // the body launches nothing.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new LockListShowStartAd(this.patternSet, this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return ((LockListShowStartAd) (kotlin.coroutines.Continuation) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        if (this.patternSet) {
            AdManager.instance.showAd("start", this.activity);
        }
        return kotlin.Unit.INSTANCE;
    }
}
