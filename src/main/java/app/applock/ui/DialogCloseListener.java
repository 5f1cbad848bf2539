/*
 * Dialog-button callback that dismisses the dialog it receives and returns Unit. The button index
 * is ignored, and a null dialog fails the Kotlin null check.
 */
package app.applock.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DialogCloseListener
  implements Function2 {

  @Override
  public Object invoke(Object dialog, Object which) {
    DialogInterface dialogInterface = (DialogInterface) dialog;
    Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
    dialogInterface.dismiss();
    return Unit.INSTANCE;
  }
}
