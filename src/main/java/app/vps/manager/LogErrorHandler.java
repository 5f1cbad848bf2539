package app.vps.manager;

public final class LogErrorHandler implements g.a.m.b_2 {
    public static final LogErrorHandler INSTANCE = new LogErrorHandler();

    @Override // g.a.m.b_2
    public final void a(Object obj) {
        Throwable th = (Throwable) obj;
        q.a.a.d.b("", new Object[0]);
    }
}
