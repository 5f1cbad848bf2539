/*
 * Stateless singleton Consumer used as the error handler of the cache-write stream. It drops the
 * throwable and logs only an empty error line.
 */
package app.vps.manager;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class LogErrorHandler implements Consumer {
    public static final LogErrorHandler INSTANCE = new LogErrorHandler();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        Timber.e("", new Object[0]);
    }
}
