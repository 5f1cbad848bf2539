/*
 * Dialog callback for the Stop button on the CPU screen. It clears backPressed, dismisses the
 * dialog and logs a CPU functioning-exit event. It then launches CpuExitCoroutine in the
 * activity's lifecycle scope to go home and possibly show the "start" ad.
 */
package app.boost.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.wellalia.secure.boost.CpuActivity;

import app.analytics.events.EventTracker;
import app.analytics.events.PageFunction;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CpuStopListener implements Function2 {
   public final CpuActivity activity;

   public CpuStopListener(CpuActivity activity) {
      this.activity = activity;
   }

   @Override
   public Object invoke(Object dialog, Object which) {
      // Unboxes the button id from the generic Function2 call and forwards to the typed overload,
      // which does not use it.
      return this.invoke((DialogInterface)dialog, ((Number)which).intValue());
   }

   public Unit invoke(DialogInterface dialog, int which) {
      this.activity.backPressed = false;
      dialog.dismiss();
      // The event is logged before the exit coroutine is launched, so it is recorded even if that
      // coroutine is cancelled.
      EventTracker.Companion.getInstance().logFunctioningExit(PageFunction.CPU);
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CpuExitCoroutine(activity, null));
      return Unit.INSTANCE;
   }
}
