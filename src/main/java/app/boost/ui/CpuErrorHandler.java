/*
 * Single shared consumer that accepts any value and does nothing with it.
 */
package app.boost.ui;

import io.reactivex.functions.Consumer;

public final class CpuErrorHandler implements Consumer {
    public static final CpuErrorHandler INSTANCE = new CpuErrorHandler();

    @Override
    public final void accept(Object value) {
    }
}
