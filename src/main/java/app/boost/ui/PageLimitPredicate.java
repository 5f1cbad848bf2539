package app.boost.ui;

import com.wellalia.secure.boost.CpuActivity;

public final class PageLimitPredicate implements g.a.m.d {
    public final CpuActivity activity;

    public PageLimitPredicate(CpuActivity cpuActivity) {
        this.activity = cpuActivity;
    }

    @Override
    public final boolean a(Object obj) {
        int i = CpuActivity.MODE_IDLE;
        j.v.c.h_2.e(activity, "this$0");
        j.v.c.h_2.e((Long) obj, "it");
        // Passes while the phase counter has not run past the number of items; the emitted Long is
        // ignored.
        return activity.phase <= activity.items.size();
    }
}
