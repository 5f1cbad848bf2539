/*
 * Coroutine that starts two child coroutines in its own scope, one opening the recommend screen
 * and one showing the "finish" ad, both for the same BatteryActivity. It returns right after
 * launching them. As children they keep this job open until they end, and they are cancelled along
 * with it.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BatteryActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/* compiled from: BatteryActivity.kt */
@DebugMetadata(c = "com.wellalia.secure.boost.BatteryActivity$showFullScreenAd$1", f = "BatteryActivity.kt", l = {}, m = "invokeSuspend")
public final class BatteryFullScreenAdCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // create stores the receiver scope here, because invokeSuspend's own argument is only Unit. On
    // an instance not made by create this stays null, so run it only through invoke or the
    // coroutine machinery.
    public Object scope;
    public final BatteryActivity batteryActivity;

    public BatteryFullScreenAdCoroutine(BatteryActivity batteryActivity, Continuation<? super BatteryFullScreenAdCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.batteryActivity = batteryActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        BatteryFullScreenAdCoroutine batteryFullScreenAdCoroutine = new BatteryFullScreenAdCoroutine(this.batteryActivity, (Continuation) continuation);
        batteryFullScreenAdCoroutine.scope = obj;
        return (Continuation<Unit>) (Continuation) batteryFullScreenAdCoroutine;
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((BatteryFullScreenAdCoroutine) (Object) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Both launches use DEFAULT start and an empty extra context, so each inherits the scope's
        // dispatcher. This code sets no order between the two.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryRecommendLaunchCoroutine(this.batteryActivity, null));
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryFinishCoroutine(this.batteryActivity, null));
        return Unit.INSTANCE;
    }
}
