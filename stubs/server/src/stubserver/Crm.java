package stubserver;

/**
 * Customers, events and sign-ups, commissions, referrals and leaderboards.
 */
final class Crm {
    private final Backend b;

    Crm(Backend b) {
        this.b = b;
    }
}
