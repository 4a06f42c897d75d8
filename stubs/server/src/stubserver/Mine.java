package stubserver;

/**
 * Profile, avatar, QR code, levels and privileges, tickets and the points mall.
 */
final class Mine {
    private final Backend b;

    Mine(Backend b) {
        this.b = b;
    }
}
