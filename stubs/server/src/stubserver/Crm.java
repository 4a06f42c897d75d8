// Part of the stand-in for the app's backend (stubs/server): customers, events, commissions, referrals and leaderboards.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToDoubleFunction;

/**
 * Customers, events and sign-ups, commissions, referrals and leaderboards.
 * Tables: crma (reports), crmb (intention customers, with a listing), crmc (potential
 * customers), event, eventd (event details), signup (aid, uid), commission.
 */
final class Crm {
    /** How long a report protects a customer's phone for a listing. */
    static final long PROTECT = 30L * 24 * 3600 * 1000;
    /** Events sent per page. */
    static final int PAGE = 5;
    private final Backend b;
    private long seq = System.currentTimeMillis() % 100000;

    Crm(Backend b) {
        this.b = b;
        StubServer s = b.server;
        for (Map<String, String> u : b.store.select("user", r -> true)) {
            commissions(b.store.find("user", Store.eq("uid", u.get("uid"))));
        }
        s.on(2021, "syncs", ex -> {
            String uid = user(ex).get("uid");
            String[][] kinds = {{"crma", "list", "tim1"}, {"crmb", "want", "tim2"}, {"crmc", "other", "tim3"}};
            for (String[] k : kinds) {
                List<Map<String, String>> ls = newest(b.store.select(k[0], Store.eq("uid", uid)
                        .and(Store.newer("time", ex.paramLong(k[2])))));
                if (!ls.isEmpty()) ex.putList(k[1], ls);
            }
        });
        s.on(2021, "add", ex -> {
            Map<String, String> u = user(ex);
            if (customer(ex)) report(ex, u, ex.param("Sid"), ex.param("AB"), ex.param("AC"), ex.param("AI"));
        });
        s.on(2021, "addw", ex -> {

            Map<String, String> u = user(ex);
            Map<String, String> l = b.store.find("listing", Store.eq("sid", ex.param("Sid")));
            if (!customer(ex)) return;
            if (l == null) {
                ex.fail(-1, "楼盘不存在");
                return;
            }
            Map<String, String> row = wish(ex, u, "w");
            row.put("sid", l.get("sid"));
            row.put("aa", l.get("name"));
            row.put("ak", ex.param("AI"));
            ex.putObj("obj", b.store.insert("crmb", row));
        });
        s.on(2021, "addz", ex -> {
            Map<String, String> u = user(ex);
            if (!customer(ex)) return;
            Map<String, String> row = wish(ex, u, "z");
            row.put("aa", "");
            row.put("num", "0");
            ex.putObj("obj", b.store.insert("crmc", row));
        });
        s.on(2023, "remark", ex -> {
            String tid = ex.param("tid");
            Map<String, String> row = b.store.find("1".equals(tid) ? "crma" : "2".equals(tid) ? "crmb" : "",
                    Store.eq("id", ex.param("id")).and(Store.eq("uid", user(ex).get("uid"))));
            if (row == null) {
                ex.fail(-1, "客户不存在");
                return;
            }
            row.put("ak", ex.param("ak"));
            row.put("time", String.valueOf(System.currentTimeMillis()));
            ex.put("id", row.get("id")).put("tid", tid).put("ak", row.get("ak")).put("time", row.get("time"));
        });
        s.on(2024, "adds", ex -> {
            Map<String, String> u = user(ex);
            Map<String, String> c = b.store.find("crmc", Store.eq("id", ex.param("id")).and(Store.eq("uid", u.get("uid"))));
            if (c == null) {
                ex.fail(-1, "客户不存在");
                return;
            }
            if (report(ex, u, ex.param("sid"), c.get("ab"), c.get("ac"), "")) {
                c.put("num", String.valueOf(Store.num(c.get("num")) + 1));
                c.put("time", String.valueOf(System.currentTimeMillis()));
            }
        });
        s.on(4011, "list1", ex -> events(ex, true));
        s.on(4012, "list1", ex -> events(ex, true));
        s.on(4013, "list1", ex -> events(ex, true));
        s.on(4011, "list2", ex -> events(ex, false));
        s.on(4012, "list2", ex -> events(ex, false));
        s.on(4013, "list2", ex -> events(ex, false));
        s.on(4011, "getD", ex -> {
            Map<String, String> d = b.store.find("eventd", Store.eq("aid", ex.param("aid")));
            if (d == null) {
                ex.fail(-1, "活动不存在");
            } else {
                ex.putObj("obj", d);
                ex.putList("list", b.store.select("event", Store.eq("aid", d.get("aid"))));
            }
        });
        s.on(4011, "joins", ex -> {
            String uid = user(ex).get("uid");
            Map<String, String> e = b.store.find("event", Store.eq("aid", ex.param("aid")));
            if (e == null) {
                ex.fail(-1, "活动不存在");
            } else if (b.store.find("signup", Store.eq("aid", e.get("aid")).and(Store.eq("uid", uid))) != null) {
                ex.fail(-1, "您已报名该活动");
            } else if (Store.num(e.get("nums")) >= Store.num(e.get("totals"))) {
                ex.fail(-1, "报名人数已满");
            } else {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("aid", e.get("aid"));
                row.put("uid", uid);
                row.put("time", String.valueOf(System.currentTimeMillis()));
                b.store.insert("signup", row);
                e.put("nums", String.valueOf(Store.num(e.get("nums")) + 1));
                ex.put("aid", e.get("aid"));
            }
        });
        s.on(4011, "history", ex -> {
            String uid = user(ex).get("uid");
            List<Map<String, String>> ls = new ArrayList<>();
            for (Map<String, String> p : newest(b.store.select("signup", Store.eq("uid", uid)))) {
                Map<String, String> e = b.store.find("event", Store.eq("aid", p.get("aid")));
                if (e != null && e.get("code").startsWith(ex.param("code"))) ls.add(e);
            }
            ex.putList("list", ls);
        });
        s.on(1241, "sync", ex -> ex.putList("list", newest(b.store.select("commission",
                Store.eq("uid", user(ex).get("uid")).and(Store.newer("time", ex.paramLong("time")))))));
        s.on(1241, "exchange", ex -> {
            Map<String, String> u = user(ex);
            double money = commissions(u)[2];
            if (money <= 0) {
                ex.fail(-1, "暂无可兑换的佣金");
                return;
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("bid", "b" + (++seq));
            row.put("uid", u.get("uid"));
            row.put("sid", "");
            row.put("name", "");
            row.put("title", "佣金兑换");
            row.put("money", String.valueOf(-money));
            row.put("state", "0");
            row.put("time", String.valueOf(System.currentTimeMillis()));
            b.store.insert("commission", row);
            b.money.move(u, money, 4, "佣金兑换");
            commissions(u);
            ex.put("money", money);
        });
        s.on(1261, "house", ex -> {
            long type = ex.paramLong("type");
            ToDoubleFunction<Map<String, String>> key = type == 1 ? r -> Store.num(r.get("bnum"))
                    : type == 2 ? r -> Store.num(r.get("cnum")) : r -> Double.parseDouble(r.get("rate"));
            List<Map<String, String>> board = new ArrayList<>();
            for (Map<String, String> u : b.store.select("user", r -> true)) {
                List<Map<String, String>> rs = b.store.select("crma", Store.eq("uid", u.get("uid")));
                if (rs.isEmpty()) continue;
                long valid = rs.stream().filter(r -> Store.num(r.get("state")) >= 2 && Store.num(r.get("state")) <= 5).count();
                long deals = rs.stream().filter(r -> Store.num(r.get("state")) == 5).count();
                Map<String, String> r = new LinkedHashMap<>();
                r.put("uid", u.get("uid"));
                r.put("name", u.get("nicer"));
                r.put("anum", String.valueOf(rs.size()));
                r.put("bnum", String.valueOf(valid));
                r.put("cnum", String.valueOf(deals));
                r.put("rate", String.valueOf(Math.round(deals * 10000.0 / rs.size()) / 100.0));
                board.add(r);
            }
            board.sort(Comparator.comparingDouble(key).reversed());
            rank(ex, board);
        });
        s.on(1261, "toA", ex -> {
            List<Map<String, String>> board = new ArrayList<>();
            for (Map<String, String> u : b.store.select("user", r -> true)) {
                int n = b.store.select("user", Store.eq("ups", u.get("uid"))).size();
                if (n == 0) continue;
                Map<String, String> r = new LinkedHashMap<>();
                r.put("uid", u.get("uid"));
                r.put("name", u.get("nicer"));
                r.put("num", String.valueOf(n));
                board.add(r);
            }
            board.sort(Comparator.comparingLong((Map<String, String> r) -> Store.num(r.get("num"))).reversed());
            rank(ex, board);
        });
    }

    private Map<String, String> user(Exchange ex) {
        return b.accounts.user(ex);
    }

    /** Rows newest first. */
    private static List<Map<String, String>> newest(List<Map<String, String>> rows) {
        rows.sort(Comparator.comparingLong((Map<String, String> r) -> Store.num(r.get("time"))).reversed());
        return rows;
    }

    /** Numbers the board 1..N into sortid and replies with it and the caller's position (0 = none). */
    private void rank(Exchange ex, List<Map<String, String>> board) {
        String uid = user(ex).get("uid");
        int mine = 0;
        for (int i = 0; i < board.size(); i++) {
            board.get(i).put("sortid", String.valueOf(i + 1));
            if (board.get(i).get("uid").equals(uid)) mine = i + 1;
        }
        ex.putList("list", board).put("num", mine);
    }

    /** Checks the customer's name and phone (a mobile number, "+86-" allowed); fails the request if bad. */
    private static boolean customer(Exchange ex) {
        if (ex.param("AB").trim().isEmpty() || ex.param("AC").trim().isEmpty()) {
            ex.fail(-1, "请填写客户姓名和电话");
            return false;
        }
        if (!ex.param("AC").replace("+86-", "").matches("1\\d{10}")) {
            ex.fail(-1, "客户电话号码格式不正确");
            return false;
        }
        return true;
    }

    /** A new report of the customer to the listing, refused while another report protects the phone. */
    private boolean report(Exchange ex, Map<String, String> u, String sid, String name, String phone, String note) {
        Map<String, String> l = b.store.find("listing", Store.eq("sid", sid));
        String bare = phone.replace("+86-", "");
        long now = System.currentTimeMillis();
        if (l == null) {
            ex.fail(-1, "楼盘不存在");
            return false;
        }
        if (b.store.find("crma", r -> sid.equals(r.get("sid")) && bare.equals(r.get("ac").replace("+86-", ""))
                && Store.num(r.get("ao")) > now - PROTECT) != null) {
            ex.fail(-1, "该客户已在保护期内被报备");
            return false;
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", "a" + (++seq));
        row.put("uid", u.get("uid"));
        row.put("sid", sid);
        row.put("aa", l.get("name"));
        row.put("ab", name);
        row.put("ac", phone);
        row.put("ak", note);
        row.put("ao", String.valueOf(now));
        row.put("state", "1");
        row.put("time", String.valueOf(now));
        ex.putObj("obj", b.store.insert("crma", row));
        l.put("bnum", String.valueOf(Store.num(l.get("bnum")) + 1));
        return true;
    }

    /** An intention or potential customer's row from the form's fields. */
    private Map<String, String> wish(Exchange ex, Map<String, String> u, String prefix) {
        long now = System.currentTimeMillis();
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", prefix + (++seq));
        row.put("uid", u.get("uid"));
        row.put("ab", ex.param("AB"));
        row.put("ac", ex.param("AC"));
        for (String k : new String[]{"AD", "AE", "AF", "AG", "AH", "AJ"}) row.put(k.toLowerCase(), ex.param(k));
        row.put("ao", String.valueOf(now));
        row.put("state", "0");
        row.put("time", String.valueOf(now));
        return row;
    }

    /** Events of the region newer (list1) or older (list2) than the request's time, a page at a time. */
    private void events(Exchange ex, boolean newer) {
        long t = ex.paramLong("time");
        List<Map<String, String>> ls = newest(b.store.select("event", Backend.prefix("code", ex.param("code"))
                .and(r -> newer ? Store.num(r.get("time")) > t : Store.num(r.get("time")) < t)));
        ex.putList("list", ls.subList(0, Math.min(PAGE, ls.size())));
    }

    /**
     * The user's commission figures from the commission rows, written into the user row:
     * mh all earned, mj frozen (state 1, less what investments not cancelled hold), mk available
     * (state 0, net of cash-outs).
     */
    private double[] commissions(Map<String, String> u) {
        double[] m = new double[3];
        for (Map<String, String> c : b.store.select("commission", Store.eq("uid", u.get("uid")))) {
            double v = Double.parseDouble(c.get("money"));
            if (v > 0) m[0] += v;
            m["1".equals(c.get("state")) ? 1 : 2] += v;
        }
        for (Map<String, String> o : b.store.select("buylog", Store.eq("uid", u.get("uid")))) {
            if (!"5".equals(o.get("state"))) m[1] -= Money.num(o.get("mj"));
        }
        u.put("mh", String.valueOf(m[0]));
        u.put("mj", String.valueOf(m[1]));
        u.put("mk", String.valueOf(m[2]));
        return m;
    }
}
