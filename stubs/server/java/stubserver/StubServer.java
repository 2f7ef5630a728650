/*
 * Stub server: a stand-in for the company servers the app talks to (EnterpriseAPI and
 * GlobalIntranet services, iPMS, SAP OData, push gateway), which cannot be had here. Written for
 * this project; not the real back end. One HTTPS server per port (443 and 44301) on 127.0.0.1,
 * key and certificate from stubs/server.p12; every request is routed by its URL path only (the
 * host names of the app are placeholders mapped to 127.0.0.1 by stubs/hosts). Data comes from
 * stubs/server/seed.json and lives in memory while the server runs (see State).
 *
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
 * Under the tests StubServerListener starts it once per JVM.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** A parsed request: body is the JSON body (null if none or not JSON), raw its bytes. */
    public record Req(String method, String path, Map<String, List<String>> query, JsonElement body,
                      byte[] raw, Headers headers) {

        /** First value of a query parameter, or "". */
        public String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? "" : v.get(0);
        }

        /** A body field as sent, or "" (body must be a JSON object). */
        public String str(String key) {
            JsonElement e = body != null && body.isJsonObject() ? body.getAsJsonObject().get(key) : null;
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A body field decrypted and URL-decoded (see Crypto.dec); plain values pass unchanged. */
        public String dec(String key) {
            return Crypto.dec(str(key));
        }
    }

    public record Reply(int status, String body) {
    }

    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    /** Path -> handler. OData paths are looked up without their "(key=…)" part. */
    static final Map<String, Route> ROUTES = new HashMap<>();
    static final int[] PORTS = {443, 44301};
    private static boolean started;

    public static Reply ok(JsonElement body) {
        return new Reply(200, body.toString());
    }

    /** A JSON object from key, value pairs; values may be JsonElements, numbers, booleans or text. */
    public static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement j ? j : v == null ? JsonNull.INSTANCE
                    : v instanceof Number n ? new JsonPrimitive(n) : v instanceof Boolean b ? new JsonPrimitive(b)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    public static synchronized void start() {
        if (started) return;
        started = true;
        try {
            State.load(new File("stubs/server/seed.json"));
            SessionRoutes.register(ROUTES);

            char[] pw = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("stubs/server.p12")) {
                ks.load(in, pw);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pw);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            List<Integer> up = new ArrayList<>();
            for (int port : PORTS) {
                HttpsServer server;
                try {
                    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                } catch (BindException e) {
                    System.out.println("[stub] port " + port + " is taken (another stub server running?): " + e.getMessage());
                    continue;
                }
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.createContext("/", StubServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }));
                // Started from a daemon thread so its dispatcher thread is a daemon too and never
                // keeps the test JVM alive.
                Thread t = new Thread(server::start);
                t.setDaemon(true);
                t.start();
                t.join();
                up.add(port);
            }
            System.out.println("[stub] stub server up on 127.0.0.1 ports " + up + " (" + ROUTES.size() + " routes)");
        } catch (Exception e) {
            throw new RuntimeException("stub server failed to start (run from the project root, as root for port 443)", e);
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = ex.getRequestBody().readAllBytes();
            JsonElement body = null;
            try {
                body = raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            } catch (Exception notJson) {
                // multipart or other non-JSON bodies stay in raw
            }
            Req req = new Req(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()), body, raw,
                    ex.getRequestHeaders());
            int paren = path.indexOf('(');
            Route route = ROUTES.get(paren < 0 ? path : path.substring(0, paren));
            Reply reply;
            if (route == null) {
                System.out.println("[stub] 404 " + req.method() + " " + path);
                reply = new Reply(404, "{\"errCode\":\"ERR\",\"errMsg\":\"Not found\"}");
            } else {
                try {
                    // One request at a time, so handlers may change State freely.
                    synchronized (State.class) {
                        reply = route.handle(req);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = new Reply(500, "{\"errCode\":\"ERR\",\"errMsg\":\"" + e + "\"}");
                }
            }
            byte[] out = reply.body().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply.status(), out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? p : p.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8);
            m.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return m;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
