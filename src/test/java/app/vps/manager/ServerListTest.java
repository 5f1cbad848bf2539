/*
 * Tests the server list pipeline: fetching the list, pinging the servers, uploading ping times,
 * keeping one server per city with the first selected, and caching the response in a file cache.
 * It also checks the fallback to the cache and then to the bundled list when the server is down.
 * Coroutine work runs either by runBlocking on a ServersFetchTask or in the background schedule,
 * which a polling helper waits on. VpsManager.servers is a shared static list and is reset around
 * the class and after each test, so one test's result cannot satisfy another's wait. Further cases
 * cover an interrupted ping, the HTTP logging level and the file cache's size eviction.
 */
package app.vps.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ad.nav.ByteFormatter;

import android.content.pm.ApplicationInfo;

import app.config.AutoConnectConfig;
import app.vps.device.FileCache;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.net.model.VpsModel;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.logging.HttpLoggingInterceptor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vps.server.VpsApiServer;

/** The server list job against the replacement VPS API server. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /**
     * Both annotations make it run at the start and at the end of the class.
     */
    @BeforeClass
    @AfterClass
    public static void clearServers() {
        VpsManager.servers = new ArrayList<>();
    }

    @After
    public void tearDown() {
        clearServers();
    }

    @SuppressWarnings("unchecked")
    private static VpsModel.Response fetch() throws Exception {
        // ServersFetchTask is itself a suspend block taking a scope and a continuation, run here
        // as a raw Function2.
        return (VpsModel.Response) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new ServersFetchTask());
    }

    @SuppressWarnings("unchecked")
    private static VpsModel.Response cachedResponse() throws Exception {
        // Null until a response has been cached, which the schedule test's second wait relies on.
        return (VpsModel.Response) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2<CoroutineScope, Continuation<? super VpsModel.Response>, Object>) (scope, continuation) ->
                        VpsManager.INSTANCE.getServersFromCache(continuation));
    }

    /**
     * Polls up to 500 times, 20 ms apart (about ten seconds), then asserts, so a timeout fails
     * with the condition still false.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /**
     * Each city must appear once, only the first server may be selected, and there must be six
     * cities in all.
     */
    private static void assertOneServerACityFirstSelected(List<VpsModel.Server> servers) {
        Set<String> cities = new HashSet<>();
        for (VpsModel.Server server : servers) {
            assertTrue(server.getCity(), cities.add(server.getCity()));
            assertEquals(server == servers.get(0), server.getSelected());
        }
        assertEquals(6, cities.size());
    }

    @Test
    public void theScheduleFetchesPingsAndPicksTheListAndCachesIt() throws Exception {
        // the schedule that App.onCreate started
        await(() -> !VpsManager.servers.isEmpty());
        assertOneServerACityFirstSelected(VpsManager.servers);
        // Waits for both the ping upload and the cache write, which may finish after the list is
        // published.
        await(() -> VpsApiServer.lastServersStatus() != null && cachedResponse() != null);
        JsonArray pings = JsonParser.parseString(VpsApiServer.lastServersStatus()).getAsJsonObject().getAsJsonArray("serversStatus");
        assertTrue(pings.size() > 0 && pings.get(0).getAsJsonObject().has("pingTime"));
        assertEquals(Integer.valueOf(2), cachedResponse().getCert_ver());
    }

    @Test
    public void everyPingedServerIsUploadedThoughTheListKeepsOneACity() throws Exception {
        // Stops the background schedule so its fetch cannot overwrite lastServersStatus during
        // this test.
        JobKt.cancelChildren(VpsCoroutineScope.scope.getCoroutineContext(), null);
        // two servers in New York: the list keeps one, the upload has both
        VpsModel.Response response = fetch();
        assertOneServerACityFirstSelected(response.getServers());
        JsonArray pings = JsonParser.parseString(VpsApiServer.lastServersStatus()).getAsJsonObject().getAsJsonArray("serversStatus");
        // Seven pings are uploaded while the list keeps six cities, so the one-per-city cut comes
        // after the upload.
        assertEquals(7, pings.size());
    }

    @Test
    public void anInterruptedPingCountsAsNoReply() {
        // With the interrupt flag set, ping returns 1000, the no-reply value; Thread.interrupted()
        // then clears the flag so later code on this thread is not affected.
        Thread.currentThread().interrupt();
        assertEquals(1000f, ByteFormatter.ping("127.0.0.1", false), 0f);
        Thread.interrupted();
    }

    @Test
    public void aBuildThatIsNotDebuggableLogsNoBodies() {
        // Confirms the test build is not debuggable, then reads the logging interceptor from
        // Koin's global container.
        assertEquals(0, RuntimeEnvironment.getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
        HttpLoggingInterceptor logging = (HttpLoggingInterceptor) GlobalContext.INSTANCE.get()
                .get(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.class), null, null);
        assertEquals(HttpLoggingInterceptor.Level.NONE, logging.getLevel());
    }

    @Test
    public void theCacheCountsARewrittenKeyOnceAndEvictsPastAKeyNeverStoredAndAFileOverTheLimit() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "eviction");
        assertTrue(dir.mkdirs());
        File old = new File(dir, "old");
        Files.write(old.toPath(), new byte[4]);
        // A 4-byte file dated long ago that the cache must count at start and, being the oldest,
        // evict first.
        assertTrue(old.setLastModified(1000L));
        FileCache cache = new FileCache(dir, 10, Integer.MAX_VALUE);
        // Waiting for a count of 1 makes sure "old" is counted before any put.
        await(() -> cache.tracker.cacheCount.get() == 1);
        ExecutorService puts = Executors.newSingleThreadExecutor();
        try {
            // The steps run on one thread with 20 ms sleeps between them so each entry gets a
            // later timestamp, which fixes the eviction order.
            puts.submit(() -> {
                cache.put("a", new byte[4]);
                Thread.sleep(20);
                cache.put("a", new byte[4]);
                // Rewriting "a" replaces its 4 bytes: 4 for old plus 4 for a gives 8, not 12.
                assertEquals(8, cache.tracker.cacheSize.get());
                assertTrue(old.exists());
                Thread.sleep(20);
                // A lookup of a key never put still takes a place in the eviction order.
                cache.tracker.getFile("never stored");
                Thread.sleep(20);
                // evicts "old" and "a", then the key never stored and "b"
                cache.put("b", new byte[8]);
                Thread.sleep(20);
                // c's 8 bytes on top of b's 8 give 16, past the limit of 10, so b is evicted and
                // the size stays 8.
                cache.put("c", new byte[8]);
                assertFalse(cache.tracker.newFile("b").exists());
                assertEquals(8, cache.tracker.cacheSize.get());
                // A single 20-byte entry over the limit is still kept; c is evicted, leaving 20.
                cache.put("big", new byte[20]);
                assertEquals(20, cache.tracker.cacheSize.get());
                return null;
            }).get(20, TimeUnit.SECONDS);
        } finally {
            // Runs even if the timed get throws, so the worker thread does not outlive the test.
            puts.shutdownNow();
        }
        assertTrue(cache.tracker.newFile("big").exists());
    }

    @Test
    public void withTheServerDownTheCachedListThenTheBundledOneIsUsed() throws Exception {
        // With the server up, this fetch caches a response of certificate version 2.
        assertEquals(Integer.valueOf(2), fetch().getCert_ver());
        // the schedule started again as App.onCreate starts it, with the server down
        JobKt.cancelChildren(VpsCoroutineScope.scope.getCoroutineContext(), null);
        clearServers();
        // Reset to 0, so a 2 read later can only come from the cached list.
        AutoConnectConfig.certVersion = 0;
        // Saved so the finally block restarts the server on the same base URL for later tests.
        int port = URI.create(VpsApiServer.baseUrl()).getPort();
        VpsApiServer.stop();
        try {
            // Starts StartScheduleTask on the shared scope as the app does, with a
            // CoroutineErrorLogger as its exception handler.
            BuildersKt.launch(VpsCoroutineScope.scope, new CoroutineErrorLogger(CoroutineExceptionHandler.Key),
                    CoroutineStart.DEFAULT, new StartScheduleTask(null));
            await(() -> !VpsManager.servers.isEmpty());
            assertOneServerACityFirstSelected(VpsManager.servers);
            // the cached list is the server's (certificate version 2)
            assertEquals(2, AutoConnectConfig.certVersion);
            // Deleting the cached file leaves the bundled list, which carries version 1, as the
            // only source.
            FileCache.getInstance(RuntimeEnvironment.getApplication(), "vpn_file_name").tracker.newFile("vpn_data").delete();
            VpsModel.Response bundled = fetch();
            assertEquals(Integer.valueOf(1), bundled.getCert_ver());
            assertOneServerACityFirstSelected(bundled.getServers());
        } finally {
            VpsApiServer.start(port);
        }
    }
}
