/*
 * Coroutine body that shows the "start" ad through AdManager when the user leaves the CPU screen,
 * but only while AutoConnectConfig.extraAdSwitch is on.
 */
package app.boost.ui;

import com.wellalia.secure.boost.CpuActivity;

import ad.nav.AdManager;
import app.config.AutoConnectConfig;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.wellalia.secure.boost.CpuActivity$exit$1$2",
   f = "CpuActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CpuExitStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CpuActivity activity;

   public CpuExitStartCoroutine(CpuActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // value is the receiver scope; it is dropped because this body never launches anything.
      return (Continuation)(new CpuExitStartCoroutine(this.activity, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((CpuExitStartCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The switch is read when the body runs, not when it is launched. When it is off, the
      // coroutine completes at once.
      if (AutoConnectConfig.extraAdSwitch) {
         // The showAd return value is dropped here, unlike in CpuAdFinish, so this coroutine
         // always completes with Unit.
         AdManager.instance.showAd("start", this.activity);
      }

      return Unit.INSTANCE;
   }
}
