/*
 * Function1 that fills a CommonDialog.Builder for the CPU screen's interruption prompt. It sets
 * the boosting message, wires Continue to CpuContinueListener and Stop to CpuStopListener, and
 * returns Unit.
 */
package app.boost.ui;

import com.wellalia.secure.R;
import com.wellalia.secure.boost.CpuActivity;

import app.ui.dialogs.CommonDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CpuDialogBuilder extends Lambda implements Function1 {
   public final CpuActivity activity;

   public CpuDialogBuilder(CpuActivity activity) {
      // Arity 1, matching the single builder argument.
      super(1);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object value) {
      // The argument must be a CommonDialog.Builder; any other value fails this cast.
      CommonDialog.Builder builder = (CommonDialog.Builder)value;
      builder.message = this.activity.getString(R.string.dialog_boosting);
      builder.setPositiveButton(R.string.dialog_continue, new CpuContinueListener(this.activity));
      builder.setNegativeButton(R.string.dialog_stop, new CpuStopListener(this.activity));
      return Unit.INSTANCE;
   }
}
