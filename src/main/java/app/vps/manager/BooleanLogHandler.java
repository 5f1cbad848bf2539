/*
 * Stateless singleton Consumer that ignores its value and writes only an empty debug line. It is
 * the onNext handler of the config cache-write stream.
 */
package app.vps.manager;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

public final class BooleanLogHandler implements Consumer {
    public static final BooleanLogHandler INSTANCE = new BooleanLogHandler();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        Timber.d("", new Object[0]);
    }
}
