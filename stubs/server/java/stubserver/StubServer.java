/*
 * Stub server: a stand-in for the company servers the app talks to (EnterpriseAPI and
 * GlobalIntranet services, iPMS, SAP OData, push gateway), which cannot be had here. Written for
 * this project; not the real back end. One HTTPS listener per port (443 and 44301) on 127.0.0.1,
 * key and certificate from stubs/server.p12, speaking plain HTTP/1.1 over TLS (one request per
 * connection; JDK's HttpsServer can't send a header name in lower case, as the app's eProc call
 * needs: it looks up "set-cookie" case-sensitively); every request is routed by its URL path only (the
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** A parsed request: body is the JSON body (null if none or not JSON), raw its bytes. */
    public record Req(String method, String path, Map<String, List<String>> query, JsonElement body,
                      byte[] raw, Map<String, String> headers) {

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

    /** headers: extra response headers, written with their names as given. */
    public record Reply(int status, String body, Map<String, String> headers) {
        public Reply(int status, String body) {
            this(status, body, Map.of());
        }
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
            SapRoutes.register(ROUTES);
            IpmsLeaveRoutes.register(ROUTES);
            IpmsTimeRoutes.register(ROUTES);
            ProfileRoutes.register(ROUTES);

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
                ServerSocket server;
                try {
                    server = ssl.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
                } catch (BindException e) {
                    System.out.println("[stub] port " + port + " is taken (another stub server running?): " + e.getMessage());
                    continue;
                }
                daemon(() -> {
                    while (true) {
                        try {
                            Socket socket = server.accept();
                            daemon(() -> serve(socket));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                up.add(port);
            }
            System.out.println("[stub] stub server up on 127.0.0.1 ports " + up + " (" + ROUTES.size() + " routes)");
        } catch (Exception e) {
            throw new RuntimeException("stub server failed to start (run from the project root, as root for port 443)", e);
        }
    }

    /** Daemon threads never keep the test JVM alive. */
    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        t.start();
    }

    /** One request on the connection, then it is closed. */
    private static void serve(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int i = h.indexOf(':');
                headers.put(h.substring(0, i).trim(), h.substring(i + 1).trim());
            }
            byte[] raw;
            if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
                ByteArrayOutputStream chunks = new ByteArrayOutputStream();
                for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
                     n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                    chunks.write(in.readNBytes(n));
                    readLine(in);
                }
                raw = chunks.toByteArray();
            } else {
                raw = in.readNBytes(Integer.parseInt(headers.getOrDefault("Content-Length", "0")));
            }
            URI uri = URI.create(line[1]);
            String path = uri.getRawPath();
            JsonElement body = null;
            try {
                body = raw.length == 0 ? null : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            } catch (Exception notJson) {
                // multipart or other non-JSON bodies stay in raw
            }
            Req req = new Req(line[0], path, query(uri.getRawQuery()), body, raw, headers);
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
            StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status() + " " + (reply.status() == 200 ? "OK" : "Error")
                    + "\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: " + out.length
                    + "\r\nConnection: close\r\n");
            reply.headers().forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
            OutputStream os = socket.getOutputStream();
            os.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws java.io.IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) throw new java.io.EOFException();
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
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
