/*
 * Scheduled check that refreshes the temperature shown in the notice bar. It streams the shared
 * TemperatureSource sample list through FileValueReader and PathNonEmptyPredicate and keeps the
 * first item that passes. That work runs on the io scheduler. The result comes back on the Android
 * main thread, where TemperatureObserver updates the NoticeBarNotifier singleton and ErrorObserver
 * receives any error.
 */
package app.notice.action;

import app.settings.FileValueReader;
import app.settings.PathNonEmptyPredicate;
import app.settings.TaskScheduler;
import app.core.settings.TemperatureSource;
import com.wellalia.secure.notice.CommonService;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

public final class CpuCheckTask implements TaskScheduler.Task {
    public final CommonService service;

    public CpuCheckTask(CommonService service) {
        this.service = service;
    }

    @Override
    public String getName() {
        return "runnableCpu";
    }

    @Override
    public void run() {
        final NoticeBarNotifier notifier = NoticeBarNotifier.getInstance(this.service.getApplicationContext());
        Objects.requireNonNull(notifier);
        // The list is fetched when run starts, but fromIterable only walks it once subscribed,
        // which happens on the io thread.
        List samples = TemperatureSource.samples;
        Objects.requireNonNull(samples, "source is null");

        // read the first usable temperature sample off the main thread and deliver it on the observer scheduler
        Observable fromSamples = Observable.fromIterable(samples);

        FileValueReader valueReader = FileValueReader.INSTANCE;
        Observable mappedValues = fromSamples.map(valueReader);
        PathNonEmptyPredicate nonEmptyPredicate = PathNonEmptyPredicate.INSTANCE;
        Observable filteredPaths = mappedValues.filter(nonEmptyPredicate);
        // If no sample passes the filter, the Maybe completes empty: neither consumer runs and the
        // bar keeps its old temperature.
        Maybe firstElement = filteredPaths.firstElement();

        Scheduler subscribeScheduler = Schedulers.io();
        Objects.requireNonNull(subscribeScheduler, "scheduler is null");
        Scheduler observeScheduler = AndroidSchedulers.mainThread();

        TemperatureObserver temperatureObserver = new TemperatureObserver(notifier);
        ErrorObserver errorObserver = new ErrorObserver(notifier);
        // subscribeOn moves the iteration, map and filter to io; observeOn moves delivery to the
        // main thread, where the notification is rebuilt.
        firstElement.subscribeOn(subscribeScheduler).observeOn(observeScheduler).subscribe(temperatureObserver, errorObserver);
    }

}
