package app.vps.manager;

import j.s.f_2;

import k.a.c1;
import k.a.z;
import k.a.z0;

public final class VpsCoroutineScope {
    public static final z scope;

    static {
        f_2 context = b.j.b.d.h_2.a(null, 1);
        int m = z0.m;
        // Add a job only if the context does not already carry one
        f_2 scopeContext = context.get(z0.a.n) == null ? context.plus(new c1(null)) : context;
        // One scope shared by all VPS work, built once when the class loads.
        scope = new k.a.y1.d(scopeContext);
    }
}
