package app.vps.manager;

import static org.junit.Assert.assertEquals;

import ad.nav.ByteFormatter;

import app.config.AutoConnectConfig;

import com.google.gson.Gson;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.net.model.VpsModel;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The server choice of the list parser: the fastest server of the priority country, picked among
 * those within 20% of its ping, comes first and selected, then the first server of every other
 * city by ping. The host's ping answers come from a table here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "ad.nav", shadows = ServerChoiceTest.Pings.class)
public class ServerChoiceTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /** The ping of each host (the bundled list's hosts: 127.0.0.1 us-nyc-1 ... 127.0.0.7 sg-sin-1). */
    @Implements(value = ByteFormatter.class, isInAndroidSdk = false)
    public static class Pings {
        /**
         * Static and shared by both tests. A host missing from this map makes ping throw
         * NullPointerException when the null is unboxed to float.
         */
        static final Map<String, Float> MS = new HashMap<>();

        @Implementation
        public static float ping(String host, boolean withDeviation) {
            return MS.get(host);
        }
    }

    @Before
    public void setUp() {
        // the schedule's own fetch would write the same settings meanwhile
        JobKt.cancelChildren(VpsCoroutineScope.scope.getCoroutineContext(), null);
        String[] hosts = {"127.0.0.1", "127.0.0.2", "127.0.0.3", "127.0.0.4", "127.0.0.5", "127.0.0.6", "127.0.0.7"};
        // Both New York hosts are in the priority country. The window is 100 ms × 1.2 = 120 ms, so
        // 121 ms is just outside it.
        float[] ms = {100f, 121f, 150f, 10f, 20f, 30f, 40f};
        for (int i = 0; i < hosts.length; i++) Pings.MS.put(hosts[i], ms[i]);
    }

    @SuppressWarnings("unchecked")
    private static List<String> parse(String priorityCountry) throws Exception {
        // This must be set before parsing. "fr" matches no server in the bundled list.
        AutoConnectConfig.priorityCountry = priorityCountry;
        VpsModel.Response list = new Gson().fromJson(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("vpslist")), VpsModel.Response.class);
        VpsModel.Response parsed = (VpsModel.Response) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2<CoroutineScope, Continuation<? super VpsModel.Response>, Object>) (scope, continuation) ->
                        NetVpsParser.INSTANCE.parse(scope, list, continuation));
        List<String> picked = new ArrayList<>();
        for (VpsModel.Server server : parsed.getServers()) {
            // A trailing "*" marks the one selected server, so a single list checks both the order
            // and the selection.
            picked.add(server.getAlisa_name() + (server.getSelected() ? "*" : ""));
        }
        return picked;
    }

    @Test
    public void thePriorityCountrysFastestWithinThePingWindowComesFirstThenOneServerACity() throws Exception {
        // us-nyc-2 (121 ms) is past 120% of us-nyc-1 (100 ms); the faster de, gb, jp, sg are not of the country
        assertEquals(Arrays.asList("us-nyc-1*", "de-fra-1", "gb-lon-1", "jp-tyo-1", "sg-sin-1", "us-lax-1"), parse("US"));
    }

    @Test
    public void withNoServerOfThePriorityCountryTheFastestComesFirst() throws Exception {
        // de-fra-1 at 10 ms is the fastest overall. The other cities follow by ping, and us-nyc-2
        // is dropped as a second New York server.
        assertEquals(Arrays.asList("de-fra-1*", "gb-lon-1", "jp-tyo-1", "sg-sin-1", "us-nyc-1", "us-lax-1"), parse("fr"));
    }
}
