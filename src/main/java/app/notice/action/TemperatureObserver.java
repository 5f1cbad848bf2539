/*
 * Turns each temperature reading into the value the notice bar shows, then reposts the
 * notification. The first reading adds 8.5 to the measured value. Later readings pick a random
 * value in a range chosen by the previously shown value, rounded to one decimal. Example: a first
 * measured 36 shows 44.5; on the next run 44.5 falls in [40, 45), so the new value lies between 35
 * and 45.
 */
package app.notice.action;

import app.core.settings.TemperatureSource;
import io.reactivex.functions.Consumer;
import java.math.BigDecimal;
import java.util.Random;

import timber.log.Timber;

public class TemperatureObserver implements Consumer {
    public final NoticeBarNotifier notifier;

    public TemperatureObserver(NoticeBarNotifier barNotifier) {
        notifier = barNotifier;
    }

    @Override
    public void accept(Object value) {
        // The cast throws ClassCastException if the stream emits anything other than a Reading.
        TemperatureSource.Reading reading = (TemperatureSource.Reading) value;
        int measured = reading.temperature;

        if (notifier.firstReading) {
            notifier.temperature = measured + 8.5f;
            notifier.firstReading = false;
            Timber.i("第一次获取温度+%s", notifier.temperature);
        } else {
            // The branch depends on the previously shown value: 45 or more gives 38 to under 43,
            // 40 to under 45 gives 35 to under 45, anything lower gives measured plus 0 to under
            // 2.
            if (notifier.temperature >= 45) {
                notifier.temperature = (float) (38 + (new Random().nextFloat()) * 5);
            } else if (notifier.temperature >= 40) {
                notifier.temperature = (float) (35 + (new Random().nextFloat()) * 10);
            } else {
                notifier.temperature = (float) (measured + (new Random().nextFloat()) * 2);
            }
            BigDecimal bigDecimal = BigDecimal.valueOf(notifier.temperature);
            // ROUND_HALF_UP to one decimal: 41.26 becomes 41.3, 41.25 becomes 41.3.
            notifier.temperature = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        notifier.updateNotification();
    }
}
