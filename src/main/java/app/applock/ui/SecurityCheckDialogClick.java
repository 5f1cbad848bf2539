/*
 * Click handler in the app-lock settings popup that starts SecurityCheckingActivity from the
 * stored context and then dismisses the popup. The view argument is unused. Context and popup are
 * fixed at construction, and the Kotlin checks reject either one being null at click time.
 */
package app.applock.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellalia.secure.applock.SecurityCheckingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SecurityCheckDialogClick implements View.OnClickListener {
   public final Context context;
   public final AppLockSettingPopup dialog;

   public SecurityCheckDialogClick(Context context, AppLockSettingPopup dialog) {
      this.context = context;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      Context context = this.context;
      AppLockSettingPopup dialog = this.dialog;
      Intrinsics.checkNotNullParameter(context, "$context");
      Intrinsics.checkNotNullParameter(dialog, "this$0");
      Intent intent = new Intent(context, SecurityCheckingActivity.class);
      context.startActivity(intent);
      dialog.dismiss();
   }
}
