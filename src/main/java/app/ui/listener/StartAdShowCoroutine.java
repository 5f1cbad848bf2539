/*
 * Coroutine body that asks AdManager.instance to show the ad for the "start" slot on the start
 * activity, and returns whatever showAd returns as its own result. It runs next to the navigation
 * coroutine started by the same parent.
 */
package app.ui.listener;

import com.wellalia.secure.setting.StartActivity;

import ad.nav.AdManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.wellalia.secure.setting.StartActivity$showStartAd$1$2", f = "StartActivity.kt", l = {}, m = "invokeSuspend")
/* compiled from: StartActivity.kt */
public final class StartAdShowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final StartActivity activity;

    public StartAdShowCoroutine(StartActivity startActivity, Continuation<? super StartAdShowCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = startActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // No scope is kept, because showing the ad needs only the activity.
        return (Continuation<Unit>) (Continuation) new StartAdShowCoroutine(this.activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        StartActivity startActivity = this.activity;
        if (continuation != null) {
            continuation.getContext();
        }
        kotlin.ResultKt.throwOnFailure(Unit.INSTANCE);
        return AdManager.instance.showAd("start", startActivity);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure carried in the resumed value is rethrown before the ad call is made.
        kotlin.ResultKt.throwOnFailure(obj);
        // The slot name is the same as in invoke, so both entry points show the same ad.
        return AdManager.instance.showAd("start", this.activity);
    }
}
