/*
 * Stateless RxJava consumer, shared through INSTANCE, that casts each value to Throwable and
 * discards it.
 */
package app.boost.ui;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer {
   public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

   @Override
   public final void accept(Object value) {
      // A value that is not a Throwable fails this cast with ClassCastException before ignore is
      // reached.
      this.ignore((Throwable)value);
   }

   public final void ignore(Throwable error) {
      // errors are ignored
   }
}
