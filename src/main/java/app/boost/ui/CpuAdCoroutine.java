/*
 * Runs the CPU screen's closing step as a coroutine body. When started in a scope, it launches two
 * sibling coroutines in that same scope: one opens the recommend screen and one asks AdManager for
 * the "finish" ad. create builds a fresh instance for each start and stores the receiving scope on
 * it. invoke chains create and invokeSuspend, and invokeSuspend launches without ever suspending.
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
   c = "com.wellalia.secure.boost.CpuActivity$showFullScreenAd$1",
   f = "CpuActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class CpuAdCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Receiver scope handed in through create; invokeSuspend casts it back to CoroutineScope, so it
   // must be set before the body runs.
   public Object scope;
   public final CpuActivity activity;

   public CpuAdCoroutine(CpuActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      CpuAdCoroutine coroutine = new CpuAdCoroutine(this.activity, completion);
      coroutine.scope = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Runs a fresh copy with Unit as its first resume value, so throwOnFailure passes on this
      // path.
      return ((CpuAdCoroutine)this.create(value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope)this.scope;
      // navigate to the recommend screen and show the "finish" ad side by side
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CpuAdNavigate(this.activity, null));
      // Neither launch is awaited, and neither child waits for the other. With an empty context
      // both children inherit the scope's dispatcher and job, so cancelling that scope cancels
      // whichever child has not finished.
      BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CpuAdFinish(this.activity, null));
      return Unit.INSTANCE;
   }
}
