/*
 * Holds the coroutine state used to resume CleanViewModel's measureTimeMillisForResult after it
 * suspends. It keeps the resumed result, a saved long and the state-machine label. On resume it
 * calls the view model's method again, with itself as the continuation.
 */
package app.clean.listener;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * CleanViewModel.measureTimeMillisForResult 挂起后恢复用的续体
 */
@DebugMetadata(c = "com.wellalia.secure.clean.ui.CleanViewModel", f = "CleanViewModel.kt", l = {229}, m = "measureTimeMillisForResult")
public final class MeasureContinuation<T> extends ContinuationImpl {

    public Object result;
    public long L$0;
    public int label;
    public final CleanViewModel viewModel;

    public MeasureContinuation(CleanViewModel cleanViewModel, Continuation<? super MeasureContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = cleanViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label is the Kotlin coroutine convention that marks this call as
        // a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        // Passes null for the middle argument and this continuation as the last one.
        return this.viewModel.measureTimeValueMillisSuspend(this.viewModel, null, this);
    }
}
