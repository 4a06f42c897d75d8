package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Home and listings: banners, the building tab's sync, listing details, likes, comments,
 * news and group buys.
 */
final class Listings {
    private final Backend b;

    Listings(Backend b) {
        this.b = b;
        StubServer s = b.server;
        s.on(1121, "ads", ex -> {
            ex.putList("list", b.store.select("banner", Backend.prefix("code", ex.param("code"))
                    .and(Store.newer("time", ex.paramLong("time")))));
            Map<String, Object> dots = new LinkedHashMap<>();
            dots.put("aa", 0);
            dots.put("ab", 0);
            dots.put("ac", 0);
            ex.putObj("obj", dots);
        });
        s.on(2019, "syncs", ex -> {
            String code = ex.param("code");
            ex.putList("list", b.store.select("listing", Backend.prefix("code", code).and(Store.newer("time", ex.paramLong("time")))));
            ex.putList("adsh", b.store.select("adsh", Backend.prefix("code", code).and(Store.newer("time", ex.paramLong("adsh")))));
            ex.putList("adst", b.store.select("adst", Backend.prefix("code", code).and(Store.newer("time", ex.paramLong("adst")))));
        });
    }
}
