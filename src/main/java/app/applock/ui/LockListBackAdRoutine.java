/*
 * Coroutine body for leaving the lock list that launches two children in the same scope.
 * BackToHomeRoutine opens the home screen and finishes the activity. LockListBackShowStartAd shows
 * the "start" ad when the extra-ad switch is on. invoke launches into its scope argument directly,
 * while invokeSuspend uses the scope saved by create, so the instance has to come from create
 * before it is resumed.
 */
package app.applock.ui;

import com.wellalia.secure.applock.LockListActivity;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.wellalia.secure.applock.LockListActivity$backAd$1",
  f = "LockListActivity.kt", l = {}, m = "invokeSuspend")
public final class LockListBackAdRoutine
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  // Holds the scope received in create; both children are launched into it, so cancelling that
  // scope cancels them as well.
  public Object scope;
  public final LockListActivity activity;

  // Runs the body directly in the given scope
  @Override
  public Object invoke(Object scopeArg, Object continuationArg) {
    CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
    Continuation continuation = (Continuation) continuationArg;
    LockListActivity activity = this.activity;
    if (continuation != null) {
      continuation.getContext();
    }
    Unit unit = Unit.INSTANCE;
    ResultKt.throwOnFailure(unit);
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackToHomeRoutine(activity, null));
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LockListBackShowStartAd(activity, null));
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    ResultKt.throwOnFailure($result);
    CoroutineScope coroutineScope = (CoroutineScope) this.scope;
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
      new BackToHomeRoutine(this.activity, null));
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
      new LockListBackShowStartAd(this.activity, null));
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?>
    completion) {
    // Each start gets a new instance that keeps the value (the CoroutineScope) passed in;
    // invokeSuspend depends on that stored scope.
    LockListBackAdRoutine routine = new LockListBackAdRoutine(this.activity, (Continuation)
      completion);
    routine.scope = value;
    return (Continuation) routine;
  }


  public LockListBackAdRoutine(LockListActivity activity, Continuation<? super LockListBackAdRoutine>
    completion) {
    super(2, (Continuation) completion);
    this.activity = activity;
  }
}
