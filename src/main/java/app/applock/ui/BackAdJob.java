/*
 * Runs a coroutine body bound to a LockSettingActivity. When started in a scope, it launches two
 * sibling coroutines into that same scope: NavigateHomeAfterAd, which may open the home screen and
 * then finishes the activity, and LockSettingBackShowStartAd, which may show the "start" ad. The
 * scope reaches the body through create, which stores it in L$0 before invokeSuspend reads it.
 */
package app.applock.ui;

import com.wellalia.secure.applock.LockSettingActivity;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.wellalia.secure.applock.LockSettingActivity$backAd$1", f = "LockSettingActivity.kt", l = {}, m = "invokeSuspend")
public final class BackAdJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {

    // Holds the CoroutineScope receiver. Only create sets it, so invokeSuspend relies on create
    // having run first.
    public Object L$0;
    public final LockSettingActivity activity;

    public BackAdJob(LockSettingActivity lockSettingActivity, kotlin.coroutines.Continuation<? super BackAdJob> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = lockSettingActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object receiver, kotlin.coroutines.Continuation<?> continuation) {
        BackAdJob backAdJob = new BackAdJob(this.activity, (kotlin.coroutines.Continuation) continuation);
        // Keeps the receiver so invokeSuspend launches the children into the caller's scope rather
        // than into a new one.
        backAdJob.L$0 = receiver;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) backAdJob;
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Each call works on a fresh instance from create, so every invocation gets its own L$0
        // and this instance's field is left as it was.
        return ((BackAdJob) (kotlin.coroutines.Continuation) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // rethrows if the incoming result is a failure
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        // launches both children in this scope with default context and start mode
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NavigateHomeAfterAd(this.activity, null));
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LockSettingBackShowStartAd(this.activity, null));
        return kotlin.Unit.INSTANCE;
    }
}
