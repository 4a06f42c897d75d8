package stubserver;

/**
 * Tools: loan rates, daily sign-in and the lucky draws.
 */
final class Tools {
    private final Backend b;

    Tools(Backend b) {
        this.b = b;
        StubServer s = b.server;
        s.on(2030, "rate", ex -> ex.putList("list", b.store.select("rate", Store.newer("time", ex.paramLong("time")))));
    }
}
