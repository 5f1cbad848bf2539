/*
 * Rx predicate that ignores the emitted value and lets it through only while the activity's phase
 * is at most the size of its item list.
 */
package app.boost.ui;

import com.wellalia.secure.boost.CpuActivity;

import io.reactivex.functions.Predicate;

public final class CpuReadyFilter implements Predicate {
    public final CpuActivity activity;

    public CpuReadyFilter(CpuActivity cpuActivity) {
        this.activity = cpuActivity;
    }

    @Override
    public final boolean test(Object obj) {
        return activity.phase <= activity.items.size();
    }
}
