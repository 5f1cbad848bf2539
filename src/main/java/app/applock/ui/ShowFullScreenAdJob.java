/*
 * Runs a coroutine body bound to a LockListActivity and a patternSet flag, and launches two
 * children into its receiver scope. LaunchNextScreen opens the next screen and finishes the
 * activity. LockListShowStartAd shows the "start" ad only when patternSet is true. Both children
 * get the same flag and activity, so the screen choice and the ad decision always agree. The scope
 * arrives through create, which stores it in L$0.
 */
package app.applock.ui;

import com.wellalia.secure.applock.LockListActivity;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.wellalia.secure.applock.LockListActivity$showFullScreenAd$1", f = "LockListActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowFullScreenAdJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> {

    // Only create sets this field, and invokeSuspend casts it to CoroutineScope. Running the body
    // on an instance not produced by create leaves it null.
    public Object L$0;
    public final LockListActivity activity;
    public final boolean patternSet;

    public ShowFullScreenAdJob(boolean patternSet, LockListActivity lockListActivity, kotlin.coroutines.Continuation<? super ShowFullScreenAdJob> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.patternSet = patternSet;
        this.activity = lockListActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object receiver, kotlin.coroutines.Continuation<?> continuation) {
        // Passes the same flag and activity to each new instance, so repeated invocations launch
        // children with identical inputs.
        ShowFullScreenAdJob showFullScreenAdJob = new ShowFullScreenAdJob(this.patternSet, this.activity, (kotlin.coroutines.Continuation) continuation);
        showFullScreenAdJob.L$0 = receiver;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) showFullScreenAdJob;
    }

    @Override
    public final Object invoke(kotlinx.coroutines.CoroutineScope coroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return ((ShowFullScreenAdJob) (kotlin.coroutines.Continuation) create(coroutineScope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // rethrows if the incoming result is a failure
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        // launches both children in this scope with default context and start mode
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LaunchNextScreen(this.patternSet, this.activity, null));
        kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LockListShowStartAd(this.patternSet, this.activity, null));
        return kotlin.Unit.INSTANCE;
    }
}
