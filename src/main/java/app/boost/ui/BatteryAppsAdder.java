package app.boost.ui;

import com.wellalia.secure.boost.BatteryActivity;

import java.util.List;

/**
 * Adds each emitted batch of apps to the activity's item list.
 */
public final class BatteryAppsAdder implements g.a.m.Consumer {
    public final BatteryActivity activity;

    @Override
    public final void accept(Object o) {
        BatteryActivity activity = this.activity;
        List list = (List) o;
        List items = activity.items;
        // Items are appended, so repeated emissions accumulate entries.
        items.addAll(list);
    }

    public BatteryAppsAdder(BatteryActivity activity) {
        this.activity = activity;
    }
}
