/*
 * Dialog callback for the Continue button on the CPU screen. It clears the activity's backPressed
 * flag, dismisses the dialog and restarts the timer.
 */
package app.boost.ui;

import android.content.DialogInterface;

import com.wellalia.secure.boost.CpuActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CpuContinueListener implements Function2 {
   public final CpuActivity activity;

   public CpuContinueListener(CpuActivity activity) {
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
      // The timer restarts only after the flag is cleared and the dialog is gone.
      this.activity.startTimer();
      return Unit.INSTANCE;
   }
}
