package app.vps.manager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The start-up schedule that App launches: runs ScheduleManager.startScheduleTask, which suspends
 * for as long as the background jobs run.
 */
public final class StartScheduleTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * 0 before the first call, 1 once startScheduleTask has been invoked.
     */
    public int label;

    public StartScheduleTask(Continuation<? super StartScheduleTask> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each run gets a fresh instance at label 0. The value argument is not used.
        return (Continuation) new StartScheduleTask((Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((StartScheduleTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A resumption that carries an exception rethrows it here instead of completing.
        ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            // Label 1 marks the call as made, so the resumption after a suspension ends here.
            this.label = 1;
            // Passing this as the continuation makes the schedule resume invokeSuspend when it
            // ends.
            if (ScheduleManager.INSTANCE.startScheduleTask(this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
