// Stand-in for the app's backend server (the real one cannot be had): a small in-memory
// replacement that serves /v1/<path> for every path the app calls, plus the pages, images,
// videos and downloads whose URLs it hands out. HTTP plumbing, signature check and static content.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** An uploaded file part. */
    record Upload(String filename, String type, byte[] data) { }

    /** A parsed request: decoded parameters (query, form or multipart text parts) and file parts. */
    static final class Req {
        final String path;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, List<Upload>> files = new HashMap<>();
        Store.User user;
        String token;

        Req(String path) { this.path = path; }

        String s(String k) { return p.get(k); }

        boolean has(String k) { String v = p.get(k); return v != null && !v.isEmpty(); }

        String need(String k) {
            if (!has(k)) throw new Fail(40002, "缺少参数 " + k);
            return p.get(k);
        }

        long l(String k) {
            try { return Long.parseLong(need(k).trim()); } catch (NumberFormatException e) { throw new Fail(40002, "参数 " + k + " 不是整数"); }
        }

        int i(String k) { return (int) l(k); }

        double d(String k) {
            try { return Double.parseDouble(need(k).trim()); } catch (NumberFormatException e) { throw new Fail(40002, "参数 " + k + " 不是数字"); }
        }

        Double od(String k) { return has(k) ? d(k) : null; }

        int oi(String k, int def) { return has(k) ? i(k) : def; }

        List<Upload> files(String k) { return files.getOrDefault(k, List.of()); }
    }

    /** A refused request: answered as HTTP 200 with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) { super(message); this.code = code; }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final String baseUrl;
    private final Store store;
    private final Api api;

    private StubServer(int port, Path seedFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String seed;
        if (seedFile != null) {
            seed = Files.readString(seedFile, StandardCharsets.UTF_8);
        } else {
            try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
                if (in == null) throw new IOException("seed.json not on the class path");
                seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        store = new Store(seed);
        api = new Api(store, new Growth(Growth.assetsDir()), baseUrl);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static StubServer start(int port) { return start(port, null); }

    public static StubServer start(int port, Path seedFile) {
        try {
            return new StubServer(port, seedFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return baseUrl; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last printed to the log for this phone (the SMS itself is replaced by a log line). */
    public String lastSmsCode(String phone) {
        synchronized (store) { return store.smsLog.get(phone); }
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080);
        System.out.println("stub server listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- request handling

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/v1/")) {
                Map<String, Object> env = new LinkedHashMap<>();
                try {
                    Req r = parse(ex, URLDecoder.decode(path.substring(4), StandardCharsets.UTF_8));
                    Object data;
                    synchronized (store) { data = api.call(r, this::checkSign); }
                    env.put("code", 200);
                    env.put("message", "success");
                    env.put("data", data);
                } catch (Fail f) {
                    env.put("code", f.code);
                    env.put("message", f.getMessage());
                    env.put("data", null);
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
            } else {
                serveStatic(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req r = new Req(path);
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (!b.find()) throw new Fail(40002, "multipart 缺少 boundary");
            parseMultipart(body, b.group(1), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    private static final Pattern PART_TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n]+)");

    /** Text parts become parameters; parts with a filename become uploads (a name may be in both). */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int hdrEnd = indexOf(body, crlf2, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            Matcher n = NAME.matcher(headers);
            if (n.find()) {
                Matcher f = FILENAME.matcher(headers);
                if (f.find()) {
                    Matcher t = PART_TYPE.matcher(headers);
                    String ct = t.find() ? t.group(1).trim() : "application/octet-stream";
                    r.files.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(new Upload(f.group(1), ct, data));
                } else {
                    r.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** sign = md5("v1/" + path + "?" + k=v&... over all other parameters, keys in code-point order, raw values). */
    private void checkSign(Req r) {
        String sign = r.p.get("sign");
        TreeMap<String, String> sorted = new TreeMap<>(r.p);
        sorted.remove("sign");
        StringBuilder sb = new StringBuilder("v1/").append(r.path).append('?');
        sorted.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.setLength(sb.length() - 1);
        if (sign == null || !sign.equals(md5(sb.toString()))) throw new Fail(40001, "签名错误 (bad sign)");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- pages, images, videos, files

    private void serveStatic(HttpExchange ex, String rawPath) throws IOException {
        String path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8);
        String[] seg = path.substring(1).split("/");
        String name = seg.length > 1 ? seg[1] : "";
        byte[] body = null;
        String type = "text/html; charset=utf-8";
        synchronized (store) {
            switch (seg[0]) {
                case "img" -> { body = png(name); type = "image/png"; }
                case "video" -> { body = MP4; type = "video/mp4"; }
                case "download" -> { body = ("stub apk " + name).getBytes(StandardCharsets.UTF_8); type = "application/vnd.android.package-archive"; }
                case "files" -> {
                    Upload u = store.files.get(name);
                    if (u != null) { body = u.data(); type = u.type(); }
                }
                case "article", "doctorAdvice", "share", "wenzhang" -> {
                    String html = api.page(seg[0], name);
                    if (html != null) body = html.getBytes(StandardCharsets.UTF_8);
                }
                default -> { }
            }
        }
        if (body == null || name.isEmpty()) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, body);
        }
    }

    /** A small solid-colour PNG whose colour follows from the name. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.45f, 0.9f);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
