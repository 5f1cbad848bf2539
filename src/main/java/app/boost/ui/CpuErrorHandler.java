package app.boost.ui;

/**
 * Error consumer that discards the throwable, so the stream error has no visible effect.
 */
public final class CpuErrorHandler implements g.a.m.Consumer {
    public static final CpuErrorHandler INSTANCE = new CpuErrorHandler();

    @Override
    public final void accept(Object o) {
        Throwable e = (Throwable) o;
    }
}
