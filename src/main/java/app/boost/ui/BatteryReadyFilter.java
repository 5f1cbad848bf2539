/*
 * Lets a value through while phase is at most the number of items.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BatteryActivity;

import io.reactivex.functions.Predicate;

public final class BatteryReadyFilter implements Predicate {
    public final BatteryActivity activity;

    @Override
    public final boolean test(Object value) {
        // With 3 items this passes for phase 0 to 3, so the completion step at phase 3 still runs,
        // and it blocks from 4 on.
        return activity.phase <= activity.items.size();
    }

    public BatteryReadyFilter(BatteryActivity activity) {
        this.activity = activity;
    }
}
