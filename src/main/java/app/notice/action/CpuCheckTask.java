package app.notice.action;

import app.settings.FileValueReader;
import app.settings.PathNonEmptyPredicate;
import app.settings.TaskScheduler;
import app.core.settings.TemperatureSource;
import com.wellalia.secure.notice.CommonService;

import java.util.List;
import java.util.Objects;

/**
 * Scheduled task that reads a CPU temperature and pushes it into the notification bar.
 */
public final class CpuCheckTask implements TaskScheduler.Task {
    public final CommonService service;

    public CpuCheckTask(CommonService act) {
        this.service = act;
    }

    @Override
    public String getName() {
        return "runnableCpu";
    }

    @Override
    public void run() {
        final NoticeBarNotifier notifier = NoticeBarNotifier.getInstance(this.service.getApplicationContext());
        Objects.requireNonNull(notifier);
        TemperatureSource temperatureSource = TemperatureSource.INSTANCE;
        // Fails fast with "source is null" when no sample list exists yet.
        List samples = TemperatureSource.samples;
        Objects.requireNonNull(samples, "source is null");

        // read the first usable temperature sample off the main thread and deliver it on the observer scheduler
        g.a.n.e.c.f_2 fromSamples = new g.a.n.e.c.f_2<>(samples);

        FileValueReader valueReader = FileValueReader.INSTANCE;
        // Each sample path is mapped through the file reader, empty results are filtered out, and
        // only the first remaining value is taken; index 0 is the first element.
        g.a.n.e.c.j_2 mappedValues = new g.a.n.e.c.j_2<>(fromSamples, valueReader);
        PathNonEmptyPredicate nonEmptyPredicate = PathNonEmptyPredicate.INSTANCE;
        g.a.n.e.c.d filteredPaths = new g.a.n.e.c.d<>(mappedValues, nonEmptyPredicate);
        g.a.n.e.c.c firstElement = new g.a.n.e.c.c<>(filteredPaths, 0L);

        // Reading runs on the subscribe scheduler so file access stays off the caller thread;
        // results arrive on the observe scheduler.
        g.a.h_2 subscribeScheduler = g.a.o.a.b_5;
        Objects.requireNonNull(subscribeScheduler, "scheduler is null");
        g.a.h_2 observeScheduler = g.a.j.a.a.a();

        // TemperatureObserver updates the notifier on success; ErrorObserver receives failures so
        // they are not thrown from the stream.
        TemperatureObserver temperatureObserver = new TemperatureObserver(notifier);
        ErrorObserver errorObserver = new ErrorObserver(notifier);
        g.a.m.a emptyReleaseAction = g.a.n.b.a.b_5;
        g.a.n.e.b.a consumerObserver = new g.a.n.e.b.a<>(temperatureObserver, errorObserver, emptyReleaseAction);

        try {
            g.a.n.e.b.b_2 observeOnObserver = new g.a.n.e.b.b_2<>(consumerObserver, observeScheduler);
            try {
                g.a.n.e.b.c subscribeOnObserver = new g.a.n.e.b.c<>(observeOnObserver);
                observeOnObserver.c(subscribeOnObserver);
                g.a.n.a.b_2.f(subscribeOnObserver.n, subscribeScheduler.b(new g.a.n.e.b.d<>(subscribeOnObserver, firstElement)));
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable throwable) {
                b.j.b.d.h_2.G0(throwable);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(throwable);
                throw npe;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable throwable) {
            b.j.b.d.h_2.G0(throwable);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(throwable);
            throw npe;
        }
    }

}
