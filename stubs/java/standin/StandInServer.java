// Stand-in for the app's unreachable backends (product search API, shop backend API, homepage documents),
// answering from the data files in stubs/data. Local testing only; binds to 127.0.0.1.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StandInServer {

    private static final String XML = "application/xml; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final int MAX_DOCS = 10;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<JsonObject> products = new ArrayList<>();
    private final byte[] categoriesJson;
    private final byte[] shopsJson;
    private final List<Map<String, String>> newsletter = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final ExecutorService pool;

    private StandInServer(int port) throws IOException {
        Path dir = Path.of(System.getProperty("standin.data", "stubs/data"));
        JsonObject catalog = JsonParser.parseString(Files.readString(dir.resolve("catalog.json"))).getAsJsonObject();
        for (JsonElement e : catalog.getAsJsonArray("products")) products.add(e.getAsJsonObject());
        categoriesJson = Files.readAllBytes(dir.resolve("categories.json"));
        shopsJson = Files.readAllBytes(dir.resolve("shops.json"));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public List<Map<String, String>> newsletterEntries() {
        return Collections.unmodifiableList(new ArrayList<>(newsletter));
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + "/");
    }

    // --- routing ---

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            if (path.equals("/api/newsletter")) {
                if (!method.equals("POST")) { methodNotAllowed(ex, "POST"); return; }
                newsletter(ex);
                return;
            }
            boolean known = path.equals("/search/complete") || path.equals("/search/search")
                    || path.equals("/categories.json") || path.equals("/api/locations")
                    || path.startsWith("/api/scan/") && path.indexOf('/', "/api/scan/".length()) < 0;
            if (!known) { send(ex, 404, "text/plain; charset=utf-8", "Not found"); return; }
            if (!method.equals("GET")) { methodNotAllowed(ex, "GET"); return; }
            switch (path) {
                case "/search/complete" -> send(ex, 200, XML, complete(q.getOrDefault("query", ""), fr(q)));
                case "/search/search" -> send(ex, 200, XML, search(q.getOrDefault("query", ""), fr(q)));
                case "/categories.json" -> send(ex, 200, JSON, categoriesJson);
                case "/api/locations" -> send(ex, 200, JSON, shopsJson);
                default -> scan(ex, path.substring("/api/scan/".length()), fr(q));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", "Internal error: " + e);
        } finally {
            ex.close();
        }
    }

    private static boolean fr(Map<String, String> q) {
        return "fr".equalsIgnoreCase(q.get("locale"));
    }

    // --- search API ---

    private String complete(String query, boolean fr) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result>\n");
        String needle = query.strip().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) return sb.append("  <findings/>\n</result>\n").toString();
        List<JsonObject> byTitle = new ArrayList<>(), byType = new ArrayList<>();
        for (JsonObject p : products) {
            if (contains(title(p, fr), needle)) byTitle.add(p);
            if (contains(type(p, fr), needle)) byType.add(p);
        }
        StringBuilder findings = new StringBuilder();
        for (List<JsonObject> hits : List.of(byTitle, byType)) {
            if (hits.isEmpty()) continue;
            findings.append("    <finding>\n      <suggestion>\n");
            for (JsonObject p : hits.subList(0, Math.min(MAX_DOCS, hits.size()))) {
                findings.append("        <doc>\n");
                attr(findings, "title", title(p, fr));
                attr(findings, "link", str(p, "link"));
                attr(findings, "g:id", str(p, "id"));
                attr(findings, "g:price", str(p, "price"));
                attr(findings, "g:image_link", str(p, "image_link"));
                findings.append("        </doc>\n");
            }
            findings.append("      </suggestion>\n    </finding>\n");
        }
        if (findings.length() == 0) sb.append("  <findings/>\n");
        else sb.append("  <findings>\n").append(findings).append("  </findings>\n");
        return sb.append("</result>\n").toString();
    }

    private String search(String query, boolean fr) {
        StringBuilder items = new StringBuilder();
        String needle = query.strip().toLowerCase(Locale.ROOT);
        for (JsonObject p : products) {
            String type = type(p, fr);
            if (needle.isEmpty() || !(contains(title(p, fr), needle) || contains(type, needle))) continue;
            items.append("<item>");
            elem(items, "id", str(p, "id"));
            elem(items, "title", title(p, fr));
            elem(items, "price", str(p, "price"));
            elem(items, "image_link", str(p, "image_link"));
            elem(items, "link", str(p, "link"));
            if (type != null) elem(items, "product_type", type);
            items.append("</item>");
        }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result>"
                + (items.length() == 0 ? "<items/>" : "<items>" + items + "</items>") + "</result>\n";
    }

    private static boolean contains(String text, String lowerNeedle) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerNeedle);
    }

    private static void attr(StringBuilder sb, String name, String value) {
        sb.append("          <attribute name=\"").append(esc(name)).append("\" value=\"")
                .append(esc(value == null ? "" : value)).append("\"/>\n");
    }

    private static void elem(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>').append(esc(value == null ? "" : value))
                .append("</").append(name).append('>');
    }

    private static String esc(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&' -> sb.append("&amp;");
                case '<' -> sb.append("&lt;");
                case '>' -> sb.append("&gt;");
                case '"' -> sb.append("&quot;");
                case '\'' -> sb.append("&apos;");
                default -> sb.append(c);
            }
        }
        return sb.toString();
    }

    // --- shop backend API ---

    private void scan(HttpExchange ex, String ean, boolean fr) throws IOException {
        if (!DIGITS.matcher(ean).matches()) {
            send(ex, 400, JSON, gson.toJson(Map.of("error", "ean")));
            return;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "127.0.0.1:" + port();
        JsonArray out = new JsonArray();
        for (JsonObject p : products) {
            if (!ean.equals(str(p, "ean"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("title", title(p, fr));
            o.addProperty("link", "http://" + host + "/" + str(p, "link"));
            out.add(o);
        }
        send(ex, 200, JSON, gson.toJson(out));
    }

    private void newsletter(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> form = parseForm(body);
        for (String key : List.of("salutation", "firstname", "lastname")) {
            if (form.getOrDefault(key, "").isBlank()) {
                send(ex, 400, JSON, gson.toJson(Map.of("error", key)));
                return;
            }
        }
        if (!EMAIL.matcher(form.getOrDefault("email", "").strip()).matches()) {
            send(ex, 400, JSON, gson.toJson(Map.of("error", "email")));
            return;
        }
        newsletter.add(Collections.unmodifiableMap(form));
        send(ex, 200, JSON, gson.toJson(Map.of("status", "ok")));
    }

    // --- helpers ---

    private static String title(JsonObject p, boolean fr) {
        return str(p, fr ? "title_fr" : "title_de");
    }

    private static String type(JsonObject p, boolean fr) {
        return str(p, fr ? "product_type_fr" : "product_type_de");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Parses "a=1&b=2" (query string or form body); later duplicates win, order kept. */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException badEscape) {
                m.put(k, v);
            }
        }
        return m;
    }

    private static void methodNotAllowed(HttpExchange ex, String allow) throws IOException {
        ex.getResponseHeaders().set("Allow", allow);
        send(ex, 405, "text/plain; charset=utf-8", "Method not allowed");
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
