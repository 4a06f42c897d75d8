package stubserver;

/**
 * Money products, investing, bank cards, recharge, withdrawals and statements.
 */
final class Money {
    private final Backend b;

    Money(Backend b) {
        this.b = b;
    }
}
