package com.wellalia.secure;

import java.lang.reflect.Field;

import app.vps.manager.VpsCoroutineScope;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.TimeoutKt;

import org.junit.rules.ExternalResource;
import org.koin.core.context.GlobalContext;

import vps.server.VpsApiServer;

/**
 * Robolectric creates App anew for each test, in one class loader: this rule makes each test start
 * as a fresh process would. Before the test the replacement VPS API server runs on a loopback port
 * and the app's base URL points at it (App.onCreate runs after the rule's before(), so use it as a
 * {@code @ClassRule}, or call {@link #startServer()} in a {@code @BeforeClass}); after the test the
 * process-wide state that App and the screens built is dropped: Koin, the VPS scope's jobs, the
 * default EventBus and the singletons that hold the old Application.
 */
public class AppTestRule extends ExternalResource {

    /**
     * Each entry is "class#static field". The field is set to null after each test so that the
     * next getInstance builds a new object around the new Application.
     */
    private static final String[] SINGLETONS = {
            "app.settings.SettingsStore#instance",
            "app.lock.util.AppConfig#instance",
            "org.greenrobot.eventbus.EventBus#defaultInstance",
            "app.notice.action.NoticeBarNotifier#INSTANCE",
    };

    /** Starts the VPS API server once and points the app at it. */
    public static synchronized void startServer() {
        // The system property doubles as the "already started" flag. The class rule and every
        // test's rule call this, but the server starts once per JVM.
        if (System.getProperty("vps.base.url") == null) {
            try {
                // Port 0 lets the system pick a free port; baseUrl() then reports the one chosen.
                VpsApiServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("vps.base.url", VpsApiServer.baseUrl());
        }
    }

    @Override
    protected void before() {
        startServer();
    }

    @Override
    protected void after() {
        reset();
    }

    /** Drops the state that a previous App instance left in static fields. */
    public static void reset() {
        // cancelChildren leaves the scope's own Job active, so the scope stays usable by the next
        // test's App.
        JobKt.cancelChildren(VpsCoroutineScope.scope.getCoroutineContext(), null);
        // wait (a while at most) for the cancelled jobs, so none touches the next test's App
        for (Job child : SequencesKt.toList(JobKt.getJob(VpsCoroutineScope.scope.getCoroutineContext()).getChildren())) {
            try {
                // Each child gets at most 5 s; a job that ignores cancellation is left behind
                // rather than hanging the run, so n stuck jobs cost up to n × 5 s.
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> TimeoutKt.withTimeoutOrNull(5000L, (inner, joined) -> child.join(joined), continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Koin refuses a second start, so it is stopped here for the next App.onCreate to start it
        // again.
        GlobalContext.INSTANCE.stop();
        for (String singleton : SINGLETONS) {
            String[] parts = singleton.split("#");
            try {
                Field field = Class.forName(parts[0]).getDeclaredField(parts[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                // A renamed or missing field fails the test rather than leaving a stale instance
                // behind.
                throw new IllegalStateException(singleton, e);
            }
        }
    }
}
