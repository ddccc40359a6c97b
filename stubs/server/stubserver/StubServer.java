// Stand-in for the app's backend (the real backend can't be had): HTTP plumbing, JSON envelope, multipart, file serving.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every API path is a POST answered with the envelope {code, msg, data}. Handlers run one at a
 * time while holding the {@link State} lock, so they may read and change state freely; a handler
 * that has to wait for something should use {@code state.wait(ms)}, which releases the lock.
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8931;
    static final Gson GSON = new Gson();

    /** Computes the envelope's data from the call; throws {@link Fail} for a non-200 answer. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A non-200 answer: {code, msg} with no data. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Returned by a handler to choose the envelope's code and message itself (e.g. 201). */
    public record Reply(int code, String msg, Object data) {
    }

    /** One API request, with helpers to read the JSON body. */
    public static final class Call {
        public final String path;
        public final String token;
        public final JsonObject body;
        public final Map<String, Part> parts;
        public final String baseUrl;
        public State.User user;

        Call(String path, String token, JsonObject body, Map<String, Part> parts, String baseUrl) {
            this.path = path;
            this.token = token;
            this.body = body;
            this.parts = parts;
            this.baseUrl = baseUrl;
        }

        /** The field as text, or null when absent or JSON null. */
        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** The field as text; absent or empty fails with {@code msg}. */
        public String need(String name, String msg) {
            String v = str(name);
            if (v == null || v.isEmpty()) throw new Fail(500, msg);
            return v;
        }
    }

    /** One multipart/form-data part. */
    public record Part(String name, String filename, String contentType, byte[] bytes) {
    }

    private record Route(boolean auth, Handler handler) {
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final State state = new State();
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        Accounts.install(this);
        Im.install(this);
        Red.install(this, Wallet.install(this));
        RealName.install(this);
        Contacts.install(this);
        Circle.install(this);
        Favourites.install(this);
    }

    /** Starts a server on the loopback interface; port 0 picks a free one (see {@link #port()}). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubServer s = start(port);
        System.out.println("Stub server listening on http://127.0.0.1:" + s.port());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    /** Registers a POST path. {@code auth}: the EtalkToken header must name a live session (else 601). */
    public void route(String path, boolean auth, Handler handler) {
        routes.put(path, new Route(auth, handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path, base);
                return;
            }
            Route route = routes.get(path);
            if (route == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Part> parts = new LinkedHashMap<>();
            JsonObject body = new JsonObject();
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                parts = parseMultipart(raw, type);
            } else if (raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (e.isJsonObject()) body = e.getAsJsonObject();
            }
            Call call = new Call(path, ex.getRequestHeaders().getFirst("EtalkToken"), body, parts, base);
            Map<String, Object> env = new LinkedHashMap<>();
            try {
                Object out;
                synchronized (state) {
                    call.user = state.userForToken(call.token);
                    if (route.auth && call.user == null) throw new Fail(601, "登录已失效，请重新登录");
                    out = route.handler.handle(call);
                }
                Reply r = out instanceof Reply rr ? rr : new Reply(200, "操作成功", out);
                env.put("code", r.code());
                env.put("msg", r.msg());
                if (r.data() != null) env.put("data", r.data());
            } catch (Fail f) {
                env.put("code", f.code);
                env.put("msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                env.put("code", 500);
                env.put("msg", "服务器错误: " + e);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 400, "text/plain; charset=utf-8", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** GET serves uploaded files (/files/<id>/<name>) and the few web pages the config links to. */
    private void serveGet(HttpExchange ex, String path, String base) throws IOException {
        if (path.startsWith("/files/")) {
            String[] seg = path.split("/");
            State.StoredFile f;
            synchronized (state) {
                f = seg.length > 2 ? state.file(seg[2]) : null;
            }
            if (f == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, contentType(f.name(), f.bytes()), f.bytes());
            return;
        }
        String page = switch (path) {
            case "/invite" -> "<h1>邀请好友</h1><p>用 App 扫一扫这个二维码加好友。</p><p>" + escape(ex.getRequestURI().getRawQuery()) + "</p>";
            case "/download" -> "<h1>下载 App</h1><p>最新版本 " + State.VERSION_NAME + "</p>";
            case State.PRIVACY_PATH -> "<h1>用户服务协议与隐私政策</h1><p>本服务仅用于开发与测试，数据只保存在内存中，重启即清空。</p>";
            default -> null;
        };
        if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String contentType(String filename, byte[] bytes) {
        String t = URLConnection.guessContentTypeFromName(filename);
        if (t == null && filename.toLowerCase(Locale.ROOT).endsWith(".mp4")) t = "video/mp4";
        if (t == null && filename.toLowerCase(Locale.ROOT).endsWith(".webp")) t = "image/webp";
        if (t == null) {
            try {
                t = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
            } catch (IOException ignored) {
                // a byte array stream does not fail
            }
        }
        return t != null ? t : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Splits a multipart/form-data body on the boundary named in its Content-Type. */
    static Map<String, Part> parseMultipart(byte[] raw, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) throw new Fail(500, "multipart boundary missing");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(raw, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || next < 0 || headEnd > next) break;
            String name = null, filename = null, type = null;
            for (String line : new String(raw, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-type:")) type = line.substring(13).trim();
                if (lower.startsWith("content-disposition:")) {
                    name = param(line, "name");
                    filename = param(line, "filename");
                }
            }
            byte[] bytes = Arrays.copyOfRange(raw, headEnd + 4, next);
            if (name != null) parts.put(name, new Part(name, filename, type, bytes));
            pos = next + 2;
        }
        return parts;
    }

    private static String param(String header, String key) {
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
