/*
 * Ad step of the lock-list back flow, launched by LockListBackAdRoutine alongside
 * BackToHomeRoutine. It asks the shared AdManager for the "start" ad with the lock-list activity
 * as host. The static flag is read at run time, so toggling it affects later runs only. invoke
 * performs the same check directly with the supplied scope, while invokeSuspend does it after a
 * failed resume result has been rethrown.
 */
package app.applock.ui;

import com.wellalia.secure.applock.LockListActivity;

import ad.nav.AdManager;
import app.config.AutoConnectConfig;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Child coroutine that shows the "start" ad only while AutoConnectConfig.extraAdSwitch is true.
 * Otherwise it does nothing, and either way it returns Unit.
 */
@DebugMetadata(c = "com.wellalia.secure.applock.LockListActivity$backAd$1$2", f = "LockListActivity.kt", l = {}, m = "invokeSuspend")
public final class LockListBackShowStartAd
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  public final LockListActivity activity;

  @Override
  public final Object invokeSuspend(Object $result) {
    // Rethrows the failure if the coroutine resumed with one, before any ad call is made.
    ResultKt.throwOnFailure($result);
    if (AutoConnectConfig.extraAdSwitch) {
      AdManager.instance.showAd("start", this.activity);
    }

    return Unit.INSTANCE;
  }


  // Runs the body directly with the given scope
  @Override
  public Object invoke(Object scopeArg, Object continuationArg) {
    CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
    Continuation continuation = (Continuation) continuationArg;
    LockListActivity activity = this.activity;
    if (continuation != null) {
      continuation.getContext();
    }
    Unit unit = Unit.INSTANCE;
    // Unit is never a failure result, so this check cannot throw.
    ResultKt.throwOnFailure(unit);
    if (AutoConnectConfig.extraAdSwitch) {
      AdManager.instance.showAd("start", activity);
    }

    return unit;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    // The value argument is ignored; only the activity carries over to the new instance.
    return (Continuation) (new LockListBackShowStartAd(this.activity, (Continuation) continuation));
  }

  public LockListBackShowStartAd(LockListActivity activity, Continuation<? super LockListBackShowStartAd> continuation) {
    super(2, (Continuation) continuation);
    this.activity = activity;
  }
}
