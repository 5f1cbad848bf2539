/*
 * Receives a list emitted by an RxJava stream and appends all of its elements, in order, to the
 * activity's shared items list.
 */
package app.boost.ui;

import com.wellalia.secure.boost.BatteryActivity;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class BatteryAppsAdder implements Consumer {
    public final BatteryActivity activity;

    @Override
    public final void accept(Object value) {
        List list = (List) value;
        List items = activity.items;
        // Nothing is deduplicated, so a second emission of the same apps adds them again.
        items.addAll(list);
    }

    public BatteryAppsAdder(BatteryActivity activity) {
        this.activity = activity;
    }
}
