/*
 * Coroutine body that sends the user from the CPU screen to the home screen and finishes the CPU
 * activity. It keeps no receiver scope because it launches nothing.
 */
package app.boost.ui;

import android.content.Intent;

import com.wellalia.secure.boost.CpuActivity;
import com.wellalia.secure.main.HomeActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
   c = "com.wellalia.secure.boost.CpuActivity$exit$1$1",
   f = "CpuActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CpuExitNavigate extends SuspendLambda implements Function2<Object, Object, Object> {
   public final CpuActivity activity;

   public CpuExitNavigate(CpuActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // value is the receiver scope; it is dropped because this body never launches anything.
      return (Continuation)(new CpuExitNavigate(this.activity, completion));
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((CpuExitNavigate)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // A plain intent with no extras, unlike CpuAdNavigate, which forwards the title and item
      // count.
      activity.startActivity(new Intent(activity, HomeActivity.class));
      // Finishing after the start removes the CPU screen from the back stack, so pressing back on
      // the home screen does not reopen it.
      this.activity.finish();
      return Unit.INSTANCE;
   }
}
