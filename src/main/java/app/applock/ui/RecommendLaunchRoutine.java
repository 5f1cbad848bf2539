/*
 * Coroutine body, launched by FullScreenAdRoutine, that opens the recommendation screen for the
 * app-lock feature and finishes the security-settings activity. It passes the localized applock
 * label as "function_type" and an empty string as "function_data". invoke runs the same steps at
 * once with the given scope. invokeSuspend runs them on resume after rethrowing a failed result,
 * and create makes a new instance for each start.
 */
package app.applock.ui;

import android.content.Intent;

import com.wellalia.secure.R;
import com.wellalia.secure.applock.SecuritySettingActivity;
import com.wellalia.secure.recommend.RecommendActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.wellalia.secure.applock.SecuritySettingActivity$showFullScreenAd$1$1", f = "SecuritySettingActivity.kt", l = {}, m = "invokeSuspend")
public final class RecommendLaunchRoutine
  extends SuspendLambda
  implements Function2<Object, Object, Object> {

  public final SecuritySettingActivity activity;

  // Runs the body directly with the given scope
  @Override
  public Object invoke(Object scopeArg, Object continuationArg) {
    CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
    Continuation continuation = (Continuation) continuationArg;
    SecuritySettingActivity context = this.activity;
    if (continuation != null) {
      continuation.getContext();
    }
    Unit unit = Unit.INSTANCE;
    ResultKt.throwOnFailure(unit);
    // The label comes from resources, so its text follows the device locale; the null check that
    // follows fails if getString returned null.
    String type = context.getString(R.string.applock);
    Intrinsics.checkNotNullExpressionValue(type, "getString(R.string.applock)");
    String data = "";
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(data, "data");
    Intent intent = new Intent(context, RecommendActivity.class);
    intent.putExtra("function_type", type);
    intent.putExtra("function_data", data);
    context.startActivity(intent);
    // Finishing after startActivity removes the settings screen from the back stack, so Back from
    // the recommendation screen does not return to it.
    context.finish();
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object $result) {

    // Rethrows any failure the coroutine was resumed with before starting an activity.
    ResultKt.throwOnFailure($result);
    SecuritySettingActivity context = this.activity;
    String type = context.getString(R.string.applock);
    Intrinsics.checkNotNullExpressionValue(type, "getString(R.string.applock)");
    String data = "";
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(data, "data");
    Intent intent = new Intent(context, RecommendActivity.class);
    intent.putExtra("function_type", type);
    intent.putExtra("function_data", data);
    context.startActivity(intent);
    this.activity.finish();
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {

    // The value argument is ignored because this body never uses a scope.
    return (Continuation) (new RecommendLaunchRoutine(this.activity, (Continuation) completion));
  }

  public RecommendLaunchRoutine(SecuritySettingActivity activity, Continuation<? super RecommendLaunchRoutine> completion) {

    super(2, (Continuation) completion);
    this.activity = activity;
  }
}
