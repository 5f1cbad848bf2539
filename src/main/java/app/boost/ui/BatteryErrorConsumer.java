/*
 * Shared, stateless RxJava error consumer: accept drops every Throwable, so errors passed to it
 * leave no trace.
 */
package app.boost.ui;

import io.reactivex.functions.Consumer;

public final class BatteryErrorConsumer implements Consumer<Throwable> {
    public static final BatteryErrorConsumer instance = new BatteryErrorConsumer();

    @Override
    public final void accept(Throwable th) {
        // Errors are ignored.
    }
}
