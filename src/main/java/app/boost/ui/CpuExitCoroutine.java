/*
 * Coroutine body for leaving the CPU screen early. Once started in a scope, it launches two
 * siblings there: CpuExitNavigate goes to the home screen, and CpuExitStartCoroutine shows the
 * optional "start" ad. create stores the receiver scope on a fresh instance, and invoke runs that
 * instance with Unit. invokeSuspend launches both children without suspending.
 */
package app.boost.ui;

import com.wellalia.secure.boost.CpuActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(
   c = "com.wellalia.secure.boost.CpuActivity$exit$1",
   f = "CpuActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CpuExitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Holds the receiver scope from create; invokeSuspend needs it to launch the two children.
   public Object scope;
   public final CpuActivity activity;

   public CpuExitCoroutine(CpuActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      CpuExitCoroutine coroutine = new CpuExitCoroutine(this.activity, completion);
      coroutine.scope = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Runs a fresh copy with Unit as its first resume value, so throwOnFailure passes on this
      // path.
      return ((CpuExitCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.scope;
      // go back home and show the "start" ad side by side
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CpuExitNavigate(this.activity, null));
      // Neither child is awaited. Both take the scope's dispatcher and job, so cancelling the
      // scope cancels whichever has not finished.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CpuExitStartCoroutine(this.activity, null));
      return Unit.INSTANCE;
   }
}
