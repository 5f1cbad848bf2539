package app.vps.manager;

public final class BooleanLogHandler implements g.a.m.b_2 {
    public static final BooleanLogHandler INSTANCE = new BooleanLogHandler();

    @Override // g.a.m.b_2
    public final void a(Object obj) {
        Boolean bool = (Boolean) obj;
        q.a.a.d.a("", new Object[0]);
    }
}
