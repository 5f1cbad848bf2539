/*
 * Coroutine body, launched by FullScreenAdRoutine next to RecommendLaunchRoutine, that asks the
 * shared AdManager to show the "start" ad with the security-settings activity as host. Unlike the
 * lock-list ad step, it checks no switch, and it returns whatever showAd returns instead of Unit.
 * invoke does this at once with the given scope; invokeSuspend does it after rethrowing a failed
 * resume result.
 */
package app.applock.ui;

import com.wellalia.secure.applock.SecuritySettingActivity;

import ad.nav.AdManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.wellalia.secure.applock.SecuritySettingActivity$showFullScreenAd$1$2", f = "SecuritySettingActivity.kt", l = {}, m = "invokeSuspend")
public final class SecuritySettingShowStartAd
  extends SuspendLambda
  implements Function2<Object, Object, Object> {

  public final SecuritySettingActivity activity;

  // Runs the body directly with the given scope
  @Override
  public Object invoke(Object scopeArg, Object continuationArg) {
    CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
    Continuation continuation = (Continuation) continuationArg;
    SecuritySettingActivity activity = this.activity;
    if (continuation != null) {
      continuation.getContext();
    }
    ResultKt.throwOnFailure(Unit.INSTANCE);
    return AdManager.instance.showAd("start", activity);
  }

  @Override
  public final Object invokeSuspend(Object $result) {

    ResultKt.throwOnFailure($result);
    return AdManager.instance.showAd("start", this.activity);
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {

    // Builds a new instance for each start; the value argument is not kept.
    return (Continuation) (new SecuritySettingShowStartAd(this.activity, (Continuation) completion));
  }

  public SecuritySettingShowStartAd(SecuritySettingActivity activity, Continuation<? super SecuritySettingShowStartAd> completion) {

    super(2, (Continuation) completion);
    this.activity = activity;
  }
}
