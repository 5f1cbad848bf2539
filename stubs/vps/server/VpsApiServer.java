// Replacement for the app's remote VPS API, for local runs and tests: configInfo, vpslist,
// client/servers, /util/new/ipJson, client/useserver and the credential behind cert_url. Written
// from the callers (app/api, app/vps, app/vpn) and from app.intercept.CryptGzipInterceptor, whose
// framing it speaks both ways: a request body is gunzipped, then decrypted with com.crypt.CryptUtils
// and parsed as a JSON object; an answer is encrypted, then gzipped, and sent as a plain body with
// a Content-Length and no Content-Encoding. The answers come from the JSON files next to this class
// (config.json, vpslist.json, credential.json, location.json; a "_comment" key in them is dropped),
// completed from the request: cert_url points back at this server, ip is the caller's address.
// The two status uploads are kept for lastServersStatus() and lastUseServer().
// Start: java -cp <classes and gson> vps.server.VpsApiServer [port]   (0 or none: any free port)
package vps.server;

import com.crypt.CryptUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class VpsApiServer {
    /** Path of the credential; vpslist answers it as cert_url, made absolute with this server's address. */
    public static final String CREDENTIAL_PATH = "/cert/credential";

    private static volatile HttpServer server;
    private static volatile String lastServersStatus;
    private static volatile String lastUseServer;

    private VpsApiServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("VPS API server listening on port " + port + ": " + baseUrl());
    }

    /** Starts the server on the loopback address; port 0 takes any free port. Returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started on port " + server.getAddress().getPort());
        }
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        created.createContext("/", VpsApiServer::handle);
        created.start();
        server = created;
        return created.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL of the running server, ending in "/", e.g. for the vps.base.url property. */
    public static String baseUrl() {
        return urlOf(server.getAddress());
    }

    /** The decoded JSON of the last client/servers upload (ping results), or null. */
    public static String lastServersStatus() {
        return lastServersStatus;
    }

    /** The decoded JSON of the last client/useserver upload (connect status), or null. */
    public static String lastUseServer() {
        return lastUseServer;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, null);
                return;
            }
            JsonObject request;
            try {
                request = decode(exchange.getRequestBody().readAllBytes());
            } catch (IOException | RuntimeException e) {
                send(exchange, 400, null);
                return;
            }
            JsonObject answer;
            switch (exchange.getRequestURI().getPath()) {
                case "/configInfo":
                    answer = load("config.json");
                    break;
                case "/vpslist":
                    answer = load("vpslist.json");
                    answer.addProperty("cert_url", urlOf(exchange.getLocalAddress()) + CREDENTIAL_PATH.substring(1));
                    break;
                case "/client/servers":
                    lastServersStatus = request.toString();
                    answer = done();
                    break;
                case "/client/useserver":
                    lastUseServer = request.toString();
                    answer = done();
                    break;
                case "/util/new/ipJson":
                    answer = load("location.json");
                    answer.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                    break;
                case CREDENTIAL_PATH:
                    answer = load("credential.json");
                    break;
                default:
                    send(exchange, 404, null);
                    return;
            }
            send(exchange, 200, encode(answer));
        } finally {
            exchange.close();
        }
    }

    private static String urlOf(InetSocketAddress address) {
        String host = address.getAddress().getHostAddress();
        if (host.indexOf(':') >= 0) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + address.getPort() + "/";
    }

    private static JsonObject done() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("message", "ok");
        return answer;
    }

    private static JsonObject load(String name) throws IOException {
        try (InputStream in = VpsApiServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new FileNotFoundException(name);
            }
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            data.remove("_comment");
            return data;
        }
    }

    private static JsonObject decode(byte[] body) throws IOException {
        byte[] encrypted;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            encrypted = in.readAllBytes();
        }
        String json = new String(CryptUtils.decryptAESData(encrypted), StandardCharsets.UTF_8);
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static byte[] encode(JsonObject answer) throws IOException {
        byte[] encrypted = CryptUtils.encryptAESData(answer.toString().getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
            out.write(encrypted);
        }
        return bytes.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // -1 sends no body (Content-Length 0): the interceptor then decrypts an empty body to empty.
        exchange.sendResponseHeaders(code, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
