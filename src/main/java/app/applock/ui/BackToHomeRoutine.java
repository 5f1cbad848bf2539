/*
 * Coroutine body, launched by LockListBackAdRoutine, that opens the home screen and then finishes
 * the lock-list activity. invoke and invokeSuspend do the same work. invoke runs it at once with
 * the scope it is passed. invokeSuspend runs it when the coroutine is resumed on an instance that
 * create built.
 */
package app.applock.ui;

import android.app.Activity;
import android.content.Intent;

import com.wellalia.secure.applock.LockListActivity;
import com.wellalia.secure.main.HomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.wellalia.secure.applock.LockListActivity$backAd$1$1", f = "LockListActivity.kt", l = {}, m = "invokeSuspend")
public final class BackToHomeRoutine
  extends SuspendLambda
  implements Function2<Object, Object, Object> {
  // The activity serves both as the Intent's context and as the screen that is finished once home
  // has been started.
  public final LockListActivity activity;

  // Runs the body directly with the given scope
  @Override
  public Object invoke(Object scopeArg, Object continuationArg) {
    CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
    Continuation continuation = (Continuation) continuationArg;
    Activity activity = this.activity;
    if (continuation != null) {
      continuation.getContext();
    }
    Unit unit = Unit.INSTANCE;
    // This checks a fixed Unit, so it cannot throw here; the check on a real resume result is in
    // invokeSuspend.
    ResultKt.throwOnFailure(unit);
    activity.startActivity(new Intent(activity, HomeActivity.class));
    activity.finish();
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    ResultKt.throwOnFailure($result);
    this.activity.startActivity((new Intent(this.activity, HomeActivity.class)));
    this.activity.finish();
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion)  {
    // Builds a fresh instance bound to the same activity for each start; the value argument is
    // ignored because this body needs no scope.
    return (Continuation) (new BackToHomeRoutine(this.activity, (Continuation) completion));
  }

  public BackToHomeRoutine(LockListActivity activity, Continuation<? super BackToHomeRoutine> continuation) {
    super(2, (Continuation) continuation);
    this.activity = activity;
  }
}
