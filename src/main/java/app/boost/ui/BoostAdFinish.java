/*
 * Coroutine body that shows the "finish" ad for the boost screen through the shared AdManager
 * instance. It keeps no receiver scope, so create copies only the activity and the completion.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BoostActivity;

import ad.nav.AdManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.wellalia.secure.boost.BoostActivity$showFullScreenAd$1$2",
   f = "BoostActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class BoostAdFinish extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BoostActivity activity;

   public BoostAdFinish(BoostActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // value is the receiver scope; it is dropped because this body never launches anything.
      return (Continuation)(new BoostAdFinish(this.activity, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((BoostAdFinish)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The showAd result becomes this coroutine's result, but launch discards it, so the launcher
      // only sees completion or failure.
      return AdManager.instance.showAd("finish", this.activity);
   }
}
