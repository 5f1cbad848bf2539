package app.vps.manager;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorLogger extends j.s.a implements CoroutineExceptionHandler {
    public CoroutineErrorLogger(CoroutineExceptionHandler.a key) {
        super(key);
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public void handleException(j.s.f_2 context, Throwable th) {
        q.a.a.d.c(th);
    }
}
