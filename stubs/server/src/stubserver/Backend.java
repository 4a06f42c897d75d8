package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in server's work: the handlers for each (code, action) the app sends, over one
 * Store seeded from seed.txt, and the files it serves (config.xml, the apk, images).
 */
public final class Backend {
    public final Store store;
    public final StubServer server;

    public Backend(StubServer server, Store store) {
        this.server = server;
        this.store = store;
        server.files(this::file);
        startHandlers();
    }

    /** The seed data on the class path, as a fresh store. */
    public static Store seed() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.txt")) {
            return Store.load(in);
        }
    }

    static Predicate<Map<String, String>> prefix(String field, String value) {
        return row -> row.getOrDefault(field, "").startsWith(value);
    }

    /** Requests of the app's start: districts, rates, banners, the building tab's sync. */
    private void startHandlers() {
        server.on(1143, "list", ex -> ex.putList("list", store.select("area", prefix("code", ex.param("code")))));
        server.on(2030, "rate", ex -> ex.putList("list", store.select("rate", Store.newer("time", ex.paramLong("time")))));
        server.on(1121, "ads", ex -> {
            ex.putList("list", store.select("banner", prefix("code", ex.param("code"))
                    .and(Store.newer("time", ex.paramLong("time")))));
            Map<String, Object> dots = new LinkedHashMap<>();
            dots.put("aa", 0);
            dots.put("ab", 0);
            dots.put("ac", 0);
            ex.putObj("obj", dots);
        });
        server.on(2019, "syncs", ex -> {
            String code = ex.param("code");
            ex.putList("list", store.select("listing", prefix("code", code).and(Store.newer("time", ex.paramLong("time")))));
            ex.putList("adsh", store.select("adsh", prefix("code", code).and(Store.newer("time", ex.paramLong("adsh")))));
            ex.putList("adst", store.select("adst", prefix("code", code).and(Store.newer("time", ex.paramLong("adst")))));
        });
    }

    private StubServer.Served file(String name) {
        Map<String, String> config = store.find("config", row -> true);
        if (name.equals("filename=config.xml")) {
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><config><code>" + config.get("code")
                    + "</code><fileName>" + config.get("fileName") + "</fileName><content>"
                    + config.get("content") + "</content></config>";
            return new StubServer.Served(xml.getBytes(StandardCharsets.UTF_8), Store.num(config.get("code")));
        }
        if (name.equals("filename=" + config.get("fileName"))) {
            return new StubServer.Served(("apk " + config.get("fileName")).getBytes(StandardCharsets.UTF_8), 1);
        }
        if (name.startsWith("/img/")) {
            return new StubServer.Served(Images.png(name), 1);
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8898;
        new Backend(new StubServer(host, port), seed()).server.start();
        Thread.currentThread().join();
    }
}
