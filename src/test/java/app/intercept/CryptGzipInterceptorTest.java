/*
 * Posts a JSON body through the app's own OkHttpClient to the test VPS API server, then checks
 * that the server decoded exactly the sent text and that the client got the reply as plain JSON.
 */
package app.intercept;

import static org.junit.Assert.assertEquals;

import com.wellalia.secure.AppTestRule;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import vps.server.VpsApiServer;

/** The framing of the API bodies between the app's client and the replacement VPS API server. */
@RunWith(RobolectricTestRunner.class)
public class CryptGzipInterceptorTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    @Test
    public void theServerReadsTheEncryptedGzippedRequestAndTheAppReadsTheAnswerPlain() throws Exception {
        // Taken from the Koin graph rather than built fresh, so the client carries whatever the
        // app sets up on it.
        OkHttpClient client = KoinJavaComponent.get(OkHttpClient.class);
        String json = "{\"pkg\":\"framing\",\"currentServer\":{\"serverAlias\":\"us-nyc-1\",\"pingTime\":12.5}}";
        Request request = new Request.Builder().url(VpsApiServer.baseUrl() + "client/useserver")
                .post(RequestBody.create(json, MediaType.get("application/json; charset=UTF-8"))).build();
        try (Response response = client.newCall(request).execute()) {
            // Equal strings show the request came through encoding and decoding unchanged.
            assertEquals(json, VpsApiServer.lastUseServer());
            assertEquals("{\"status\":1,\"message\":\"ok\"}", response.body().string());
        }
    }
}
