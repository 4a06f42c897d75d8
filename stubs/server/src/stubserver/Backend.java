package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * The stand-in server's work: the handlers for each (code, action) the app sends, over one
 * Store seeded from the data files, and the files it serves (config.xml, the apk, images).
 */
public final class Backend {
    public final Store store;
    public final StubServer server;
    final Accounts accounts;
    final Money money;
    /** Images that users sent (an avatar, a QR code made for them), by the path that serves them. */
    final Map<String, StubServer.Served> uploads = new ConcurrentHashMap<>();

    public Backend(StubServer server, Store store) {
        this.server = server;
        this.store = store;
        server.files(this::file);
        server.on(1143, "list", ex -> ex.putList("list", store.select("area", prefix("code", ex.param("code")))));
        accounts = new Accounts(this);
        new Listings(this);
        new Tools(this);
        new Crm(this);
        money = new Money(this);
        new Mine(this);
    }

    /** The seed data on the class path (stubs/server/data), as a fresh store. */
    public static Store seed() throws IOException {
        Store s = new Store();
        for (String name : new String[]{"seed", "listings", "tools", "crm", "money", "mine"}) {
            try (InputStream in = Backend.class.getResourceAsStream("/" + name + ".txt")) {
                s.load(in);
            }
        }
        return s;
    }

    static Predicate<Map<String, String>> prefix(String field, String value) {
        return row -> row.getOrDefault(field, "").startsWith(value);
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
            return uploads.getOrDefault(name, new StubServer.Served(Images.png(name), 1));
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
