/*
 * RxJava predicate that ignores the emitted tick. It passes once the activity's phase no longer
 * exceeds the number of collected items.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BoostActivity;

import io.reactivex.functions.Predicate;

public final class BoostReadyFilter implements Predicate {
   public final BoostActivity activity;

   public BoostReadyFilter(BoostActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean test(Object value) {
      return this.isReady((Long)value);
   }

   public final boolean isReady(Long tick) {
      // For example, phase 3 with 5 items passes and phase 6 with 5 items blocks. Phase 0 passes
      // even with an empty list.
      return activity.phase <= activity.items.size();
   }
}
