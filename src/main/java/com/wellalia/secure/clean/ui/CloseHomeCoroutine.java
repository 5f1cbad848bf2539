/*
 * Child coroutine started by close() in CleanActivity. It opens HomeActivity and then finishes the
 * activity. invoke and invokeSuspend do the same work. create makes a fresh instance bound to the
 * same activity for each launch.
 */
package com.wellalia.secure.clean.ui;

import android.app.Activity;
import android.content.Intent;

import com.wellalia.secure.main.HomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
    c = "com.wellalia.secure.clean.ui.CleanActivity$close$1$1",
    f = "CleanActivity.kt",
    l = {}, m = "invokeSuspend"
)
public final class CloseHomeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final CleanActivity activity;

  public CloseHomeCoroutine(CleanActivity activity, Continuation<? super CloseHomeCoroutine> completion) {
    super(2, (Continuation) completion);
    this.activity = activity;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new CloseHomeCoroutine(activity, (Continuation) completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    // HomeActivity is started before finish(), so CleanActivity leaves the back stack and back
    // from home does not return to it.
    activity.startActivity(new Intent(activity, HomeActivity.class));
    activity.finish();
    return Unit.INSTANCE;
  }

  @Override
  public Object invoke(Object value, Object completion) {
    Continuation continuation = (Continuation) completion;
    Activity host = activity;
    if (continuation != null) {
      continuation.getContext();
    }
    Unit unit = Unit.INSTANCE;
    ResultKt.throwOnFailure(unit);
    host.startActivity(new Intent(host, HomeActivity.class));
    host.finish();
    return unit;
  }
}
