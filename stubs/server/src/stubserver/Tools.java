// Part of the stand-in for the app's backend (stubs/server): loan rates, daily sign-in and the lucky draws.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tools: loan rates, daily sign-in and the lucky draws. Each user's sign-ins are kept in table
 * sign (sid, uid, num, tday, time), the summary in signdat (uid, tday, total, month, count,
 * gather, time); the draws in table draw (uid, kind, tday, time); points are the user's credit.
 */
final class Tools {
    /** Points for a sign-in, and for one after more than STREAK days in a row. */
    static final int SIGN_POINTS = 5, STREAK_POINTS = 10, STREAK = 3;
    /** Points a draw grants (the wheel's and the shake's prize). */
    static final int DRAW_POINTS = 10;

    private final Backend b;

    Tools(Backend b) {
        this.b = b;
        StubServer s = b.server;
        // 2030 from the intro pages, 2031 from the calculator.
        s.on(2030, "rate", this::rate);
        s.on(2031, "rate", this::rate);
        s.on(1351, "list", this::list);
        s.on(1351, "sign", this::sign);
        s.on(1361, "yao2", ex -> draw(ex, "yao2"));
        s.on(1361, "rotate2", ex -> draw(ex, "rotate2"));
    }

    private void rate(Exchange ex) {
        ex.putList("list", b.store.select("rate", Store.newer("time", ex.paramLong("time"))));
    }

    /** Today as yyyyMMdd, in the server's time zone (the app formats its days the same way). */
    static int day(long time) {
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(time));
    }

    private static int yesterday() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        return day(c.getTimeInMillis());
    }

    /** The user's summary, created empty on first use; month and streak are those as of today. */
    private Map<String, String> summary(String uid) {
        Map<String, String> d = b.store.find("signdat", Store.eq("uid", uid));
        if (d == null) {
            d = new LinkedHashMap<>();
            for (String k : new String[]{"tday", "total", "month", "count", "gather", "time"}) d.put(k, "0");
            d.put("uid", uid);
            b.store.insert("signdat", d);
        }
        int last = (int) Store.num(d.get("tday")), today = day(System.currentTimeMillis());
        if (last / 100 != today / 100) d.put("month", "0");
        if (last != today && last != yesterday()) d.put("count", "0");
        return d;
    }

    /** list (time): the summary with the account's points, and the sign-ins newer than time. */
    private void list(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        Map<String, String> d = new LinkedHashMap<>(summary(u.get("uid")));
        d.put("credit", u.get("credit"));
        ex.putObj("obj", d);
        ex.putList("list", b.store.select("sign", Store.eq("uid", u.get("uid"))
                .and(Store.newer("time", ex.paramLong("time")))));
    }

    /** sign: once a day; counts the streak, the month and the total, and adds the points. */
    private void sign(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        String uid = u.get("uid");
        long now = System.currentTimeMillis();
        int today = day(now);
        Map<String, String> d = summary(uid);
        if (Store.num(d.get("tday")) == today) {
            ex.fail(-1, "今天已签到，明天再来吧");
            return;
        }
        int count = (int) Store.num(d.get("count")) + 1;
        int points = count > STREAK ? STREAK_POINTS : SIGN_POINTS;
        long sid = b.store.select("sign", r -> true).stream().mapToLong(r -> Store.num(r.get("sid"))).max().orElse(0) + 1;
        Map<String, String> row = new LinkedHashMap<>();
        row.put("sid", String.valueOf(sid));
        row.put("uid", uid);
        row.put("num", String.valueOf(count));
        row.put("tday", String.valueOf(today));
        row.put("time", String.valueOf(now));
        b.store.insert("sign", row);
        d.put("tday", String.valueOf(today));
        d.put("time", String.valueOf(now));
        d.put("count", String.valueOf(count));
        d.put("month", String.valueOf(Store.num(d.get("month")) + 1));
        d.put("total", String.valueOf(Store.num(d.get("total")) + 1));
        d.put("gather", String.valueOf(Store.num(d.get("gather")) + points));
        u.put("credit", String.valueOf(Store.num(u.get("credit")) + points));
        Map<String, String> rec = new LinkedHashMap<>(d);
        rec.put("sid", String.valueOf(sid));
        rec.put("credit", u.get("credit"));
        ex.putObj("obj", rec);
    }

    /** yao2 / rotate2: one draw of each kind a day; a draw adds the prize's points. */
    private void draw(Exchange ex, String kind) {
        Map<String, String> u = b.accounts.user(ex);
        long now = System.currentTimeMillis();
        String today = String.valueOf(day(now));
        if (b.store.find("draw", Store.eq("uid", u.get("uid")).and(Store.eq("kind", kind)).and(Store.eq("tday", today))) != null) {
            ex.fail(-1, "今天已经抽过奖了");
            return;
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("uid", u.get("uid"));
        row.put("kind", kind);
        row.put("tday", today);
        row.put("time", String.valueOf(now));
        b.store.insert("draw", row);
        u.put("credit", String.valueOf(Store.num(u.get("credit")) + DRAW_POINTS));
        ex.put("credit", u.get("credit"));
    }

    /**
     * The home tab's dots for a user (DotInfo): aa = 1 when not signed today, ab / ac = shakes and
     * turns left today. For the ads handler.
     */
    static Map<String, Object> dots(Store store, long uid) {
        String today = String.valueOf(day(System.currentTimeMillis()));
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, String> d = store.find("signdat", Store.eq("uid", uid));
        m.put("aa", d != null && today.equals(d.get("tday")) ? 0 : 1);
        List<Map<String, String>> draws = store.select("draw", Store.eq("uid", uid).and(Store.eq("tday", today)));
        m.put("ab", draws.stream().anyMatch(Store.eq("kind", "yao2")) ? 0 : 1);
        m.put("ac", draws.stream().anyMatch(Store.eq("kind", "rotate2")) ? 0 : 1);
        return m;
    }
}
