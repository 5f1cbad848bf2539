/*
 * Pattern-lock callback for the lock screen that acts only when a pattern is completed. The drawn
 * cell indices go to the activity's lock store, which updates its unlocked flag and status
 * message. The view shows its error state when the store is not unlocked, the tip text shows the
 * message, and the activity finishes on success. onStart, onChange and onClear only check for a
 * null argument.
 */
package app.applock.ui;

import android.widget.TextView;

import com.wellalia.secure.R;
import com.wellalia.secure.applock.AppLockActivity;
import com.github.ihsg.patternlocker.OnPatternChangeListener;
import com.github.ihsg.patternlocker.PatternLockerView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PatternListener implements OnPatternChangeListener {
   public final AppLockActivity activity;

   @Override
   public void onComplete(PatternLockerView view, List<Integer> hitIndexList) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(hitIndexList, "hitIndexList");
      // This must run first, because the status, message and finish check below all read the
      // result it leaves in the store.
      AppLockActivity.getLockStore(this.activity).checkPattern(hitIndexList);
      // Show the error state while the pattern does not match
      view.updateStatus(!AppLockActivity.getLockStore(this.activity).unlocked);
      ((TextView) this.activity.findViewById(R.id.lockAppTip)).setText(AppLockActivity.getLockStore(this.activity).statusMessage);
      if (AppLockActivity.getLockStore(this.activity).unlocked) {
         this.activity.finish();
      }

   }

   @Override
   public void onStart(PatternLockerView view) {
      Intrinsics.checkNotNullParameter(view, "view");
   }

   @Override
   public void onChange(PatternLockerView view, List<Integer> hitIndexList) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(hitIndexList, "hitIndexList");
   }

   @Override
   public void onClear(PatternLockerView view) {
      Intrinsics.checkNotNullParameter(view, "view");
   }

   public PatternListener(AppLockActivity activity) {
      this.activity = activity;
   }
}
