/*
 * Coroutine body for the security-settings screen that launches two child coroutines in one scope.
 * One child opens the recommendation screen and finishes the activity; the other shows the "start"
 * ad. invoke launches them straight into the scope argument, while invokeSuspend reads the scope
 * that create stored in the scope field, so create must run before invokeSuspend. Both children
 * use the default start and no extra context, so they run concurrently.
 */
package app.applock.ui;

import com.wellalia.secure.applock.SecuritySettingActivity;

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

@DebugMetadata(c = "com.wellalia.secure.applock.SecuritySettingActivity$showFullScreenAd$1", f = "SecuritySettingActivity.kt", l = {}, m = "invokeSuspend")
public final class FullScreenAdRoutine 
  extends SuspendLambda 
  implements Function2<Object, Object, Object> {

  // Holds the coroutine scope passed to create; it stays null until create runs, and invokeSuspend
  // launches both children into it.
  public Object scope;
  public final SecuritySettingActivity activity;

  // Runs the body directly in the given scope
  @Override
  public Object invoke(Object scopeArg, Object continuationArg) {
    CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
    Continuation continuation = (Continuation) continuationArg;
    SecuritySettingActivity activity = this.activity;
    if (continuation != null) {
      continuation.getContext();
    }
    Unit unit = Unit.INSTANCE;
    ResultKt.throwOnFailure(unit);
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecommendLaunchRoutine(activity, null));
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SecuritySettingShowStartAd(activity, null));
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object $result) {

    ResultKt.throwOnFailure($result);
    CoroutineScope coroutineScope = (CoroutineScope) this.scope;
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, 
      new RecommendLaunchRoutine(this.activity, null));
    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, 
      new SecuritySettingShowStartAd(this.activity, null));

    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {

    FullScreenAdRoutine routine = 
      new FullScreenAdRoutine(this.activity, (Continuation) completion);
    // Keeps the scope so that invokeSuspend can launch the children into it later.
    routine.scope = value;

    return (Continuation) routine;
  }

  public FullScreenAdRoutine(SecuritySettingActivity activity, Continuation<? super FullScreenAdRoutine> completion) {

    super(2, (Continuation) completion);
    this.activity = activity;
  }
}
