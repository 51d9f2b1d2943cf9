// Stand-in for the app's unavailable backend: the HTTP side and the routing.
//
// How it is reached:
// - Every host name the app uses (api.example, toys.example, videoapp.example, ...) is mapped to
//   127.0.0.1 by the hosts file given to the JVM: -Djdk.net.hosts.file=src/test/hosts (surefire's
//   argLine and the start command). All hosts reach the same server; routing looks at the path only.
// - http on 127.0.0.1:80 and https on 127.0.0.1:443, same handlers on both.
// - https uses a self-signed certificate made with the JDK's keytool at start (when missing) in
//   target/standin/ (relative to the working directory), with a SubjectAlternativeName for every
//   host name. start() points javax.net.ssl.trustStore(+Password, +Type) at a trust store holding
//   that certificate, so the JVM's default SSL context trusts it. No key file is committed.
// - State is in memory (Store), seeded from stubs/server/seed.json; images and videos are served
//   by this server under /Uploads/ (Media).
// - Start: Backend.start() in-process (idempotent per class loader), or from the project root
//   `java -Djdk.net.hosts.file=src/test/hosts -cp <test classes>:<gson> standin.Backend`.
//
// Conventions: every route is a GET with query parameters and answers HTTP 200 with a JSON body
// (application/json; charset=utf-8) even for business errors, which go in code / msg / data.status;
// ids, counts, flags and pages are JSON integers; non-ASCII text is not escaped. `token` is accepted
// and ignored everywhere; uid=0 or no uid means "not logged in".
// Requests and SMS codes are logged to System.out with the prefix [standin].
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class Backend {
    public static final int HTTP_PORT = 80;
    public static final int HTTPS_PORT = 443;
    static final int PAGE_SIZE = 10;

    /** Every host name the app names; all get a SubjectAlternativeName in the certificate. */
    static final List<String> HOSTS = List.of(
            "api.example", "backend.example", "api.backend.example", "videos.example", "api.toys.example",
            "toys.example", "toys-api.example", "videoapp.example", "media.example", "app.example",
            "app-server.example", "api.server.example", "img.example", "toys-server.example",
            "service.example", "toyserver.example", "server.example", "api.toyshop.example",
            "list.toyapp.example", "ad.toyapp.example", "news.example", "app-api.example",
            "api.service.example", "content.example", "taoqi.app.example", "baobei.app.example",
            "titles.example", "ads.example", "promo.example", "videoapi.example", "api.videos.example",
            "test.toys.example", "localhost");
    private static final String STORE_PASSWORD = "standin";
    private static final Set<String> SECRET_PARAMS = Set.of("password", "primarypassword");

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static Backend running;

    private final Store store;
    private final Map<String, Function<Req, Object>> routes = new LinkedHashMap<>();
    /** Routes asked for over plain http (not https), for tests. */
    private final Set<String> heardInClear = ConcurrentHashMap.newKeySet();

    private Backend(Store store) {
        this.store = store;
        Accounts.register(routes, store);
        Works.register(routes, store);
        Feeds.register(routes, store);
        News.register(routes, store);
        Essays.register(routes, store);
        Publish.register(routes, store);
        Settings.register(routes, store);
        Mine.register(routes, store);
    }

    /** Starts the server once (per class loader) and returns the running instance. */
    public static synchronized Backend start() {
        if (running != null) return running;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        Backend backend = new Backend(new Store());
        try {
            // Trusted before the first TLS context (the server's own) is made: a context made with no trust
            // managers (Apache's DefaultHttpClient) gets the JVM's defaults as they were then.
            Path trust = certificates()[1];
            System.setProperty("javax.net.ssl.trustStore", trust.toAbsolutePath().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            backend.listen();
        } catch (Exception e) {
            throw new IllegalStateException("standin: cannot start the backend on 127.0.0.1:"
                    + HTTP_PORT + "/" + HTTPS_PORT + ": " + e, e);
        }
        log("listening on http://127.0.0.1:" + HTTP_PORT + " and https://127.0.0.1:" + HTTPS_PORT);
        running = backend;
        return backend;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        new CountDownLatch(1).await();
    }

    /** The in-memory state, for tests. */
    public Store store() { return store; }

    /** Whether the route (e.g. "Taoqi/Signin") was asked for over plain http, for tests. */
    public boolean heardInClear(String route) { return heardInClear.contains(route); }

    static void log(String line) { System.out.println("[standin] " + line); }

    // ------------------------------------------------------------------ servers

    /** Binds both servers; returns the trust store path. */
    private Path listen() throws Exception {
        Path[] stores = certificates();
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(stores[0])) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);

        ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 64);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", HTTPS_PORT), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
        }
        // The servers' dispatcher threads inherit the daemon flag of the thread that starts them.
        Thread starter = new Thread(() -> { http.start(); https.start(); }, "standin-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
        return stores[1];
    }

    /** Makes (when absent) target/standin/server.p12 (key) and trust.p12 (its certificate). */
    private static Path[] certificates() throws IOException, InterruptedException {
        Path dir = Paths.get("target", "standin");
        Path key = dir.resolve("server.p12"), cert = dir.resolve("server.crt"), trust = dir.resolve("trust.p12");
        if (Files.isRegularFile(key) && Files.isRegularFile(trust)) return new Path[] {key, trust};
        Files.createDirectories(dir);
        for (Path p : new Path[] {key, cert, trust}) Files.deleteIfExists(p);
        Set<String> names = new LinkedHashSet<>(HOSTS);
        names.addAll(hostsFileNames());
        StringBuilder san = new StringBuilder("SAN=");
        for (String n : names) san.append("dns:").append(n).append(',');
        san.append("ip:127.0.0.1");
        keytool("-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=api.example, O=standin", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", key.toString(), "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "standin", "-keystore", key.toString(),
                "-storepass", STORE_PASSWORD, "-file", cert.toString());
        keytool("-importcert", "-noprompt", "-alias", "standin", "-file", cert.toString(), "-storetype", "PKCS12",
                "-keystore", trust.toString(), "-storepass", STORE_PASSWORD);
        log("made a self-signed certificate in " + dir.toAbsolutePath());
        return new Path[] {key, trust};
    }

    /** Host names listed in the hosts file given by -Djdk.net.hosts.file, if any. */
    private static List<String> hostsFileNames() throws IOException {
        List<String> names = new ArrayList<>();
        String file = System.getProperty("jdk.net.hosts.file");
        if (file == null || !Files.isRegularFile(Paths.get(file))) return names;
        for (String line : Files.readAllLines(Paths.get(file))) {
            String l = line.replaceAll("#.*", "").trim();
            if (l.isEmpty()) continue;
            String[] parts = l.split("\\s+");
            names.addAll(Arrays.asList(parts).subList(1, parts.length));
        }
        return names;
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + out);
    }

    // ------------------------------------------------------------------ requests

    /** A request: the query (and form body) parameters, first value of each name. */
    static final class Req {
        final String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;

        Req(String method, String path, String rawQuery, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.body = body;
            parse(rawQuery);
            if (contentType != null && contentType.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")
                    && body.length > 0 && body[0] != '{') {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void parse(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                params.putIfAbsent(name, value);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        boolean has(String name) { return params.containsKey(name); }

        /** The parameter, or "" when absent. */
        String s(String name) { return params.getOrDefault(name, ""); }

        /** The parameter as an int, or 0 when absent or not a number. */
        int i(String name) {
            try {
                return Integer.parseInt(s(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The page number p (1-based; absent or invalid means 1). */
        int page() { return Math.max(1, i("p")); }

        /** The viewer: uid, 0 when absent (not logged in). */
        int uid() { return Math.max(0, i("uid")); }

        String logLine() {
            StringBuilder q = new StringBuilder();
            params.forEach((k, v) -> q.append(q.length() == 0 ? "?" : "&").append(k).append('=')
                    .append(SECRET_PARAMS.contains(k) ? "***" : v));
            return method + " " + path + q;
        }
    }

    /** A non-JSON answer. */
    record Raw(String contentType, byte[] bytes) {}

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            Req q = new Req(ex.getRequestMethod(), ex.getRequestURI().getRawPath(), ex.getRequestURI().getRawQuery(),
                    body, ex.getRequestHeaders().getFirst("Content-Type"));
            log(q.logLine());
            if (!(ex instanceof HttpsExchange)) heardInClear.add(q.path.replaceFirst("^/+", ""));
            int status = 200;
            Raw answer;
            if (q.path.startsWith("/Uploads/")) {
                Media.File f = store.media.get(Req.decode(q.path));
                answer = f == null ? new Raw("text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8))
                        : new Raw(f.type(), f.bytes());
                if (f == null) status = 404;
            } else {
                answer = route(q);
            }
            ex.getResponseHeaders().set("Content-Type", answer.contentType());
            ex.sendResponseHeaders(status, answer.bytes().length == 0 ? -1 : answer.bytes().length);
            ex.getResponseBody().write(answer.bytes());
        } catch (Exception e) {
            log("failed to answer " + ex.getRequestURI() + ": " + e);
        }
    }

    private Raw route(Req q) {
        Function<Req, Object> r = routes.get(q.path.replaceFirst("^/+", ""));
        Object result;
        if (r == null) {
            result = obj("code", -1, "msg", "unknown route");
        } else {
            try {
                synchronized (store) {
                    result = r.apply(q);
                }
            } catch (RuntimeException e) {
                log("error in " + q.path + ": " + e);
                e.printStackTrace(System.out);
                result = obj("code", -1, "msg", "服务器内部错误");
            }
        }
        if (result instanceof Raw raw) return raw;
        return new Raw("application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ JSON helpers for the routes

    /** An ordered JSON object from name/value pairs. */
    static Map<String, Object> obj(Object... nameValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < nameValues.length; i += 2) m.put((String) nameValues[i], nameValues[i + 1]);
        return m;
    }

    /** The generic write answer: {"code":0,"msg":msg,"data":{"status":1,...extra}}. */
    static Map<String, Object> ok(String msg, Object... extra) {
        Map<String, Object> data = obj("status", 1);
        data.putAll(obj(extra));
        return obj("code", 0, "msg", msg, "data", data);
    }

    /** The generic failure: {"code":-1,"msg":msg,"data":{"status":0}}. */
    static Map<String, Object> fail(String msg) {
        return obj("code", -1, "msg", msg, "data", obj("status", 0));
    }

    /** A list answer: page p (10 a page) of items, {"code":200,"pages":n,"result":[...]}, pages >= 1. */
    static <T> Map<String, Object> page(List<T> items, int p, Function<T, Object> shape) {
        int pages = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<Object> result = new ArrayList<>();
        int from = (p - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(items.size(), from + PAGE_SIZE); i++) result.add(shape.apply(items.get(i)));
        return obj("code", 200, "pages", pages, "result", result);
    }
}
