// Part of the stand-in for the app's backend (stubs/server): home, listings, comments, likes, news and group buys.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Home and listings: banners, the building tab's sync, listing details, likes, comments,
 * news and group buys. Tables: banner, listing, detail (NewhDats), picture, room (state 1 =
 * deleted), comment, praise (uid, sid, state, time), news, adsh, adst.
 */
final class Listings {
    private final Backend b;

    Listings(Backend b) {
        this.b = b;
        StubServer s = b.server;
        s.on(1121, "ads", ex -> {
            ex.putList("list", b.store.select("banner", Backend.prefix("code", ex.param("code"))
                    .and(Store.newer("time", ex.paramLong("time")))));
            ex.putObj("obj", dots(ex.session.uid));
        });
        s.on(2019, "syncs", ex -> {
            String code = ex.param("code");
            ex.putList("list", b.store.select("listing", Backend.prefix("code", code).and(Store.newer("time", ex.paramLong("time")))));
            ex.putList("adsh", b.store.select("adsh", Backend.prefix("code", code).and(Store.newer("time", ex.paramLong("adsh")))));
            ex.putList("adst", b.store.select("adst", Backend.prefix("code", code).and(Store.newer("time", ex.paramLong("adst")))));
        });
        s.on(2012, "list", ex -> ex.putList("list", b.store.select("listing",
                Backend.prefix("code", ex.param("code")).and(Store.newer("time", ex.paramLong("stime"))))));
        s.on(2012, "refresh", ex -> {
            List<Map<String, String>> offs = new ArrayList<>();
            for (Map<String, String> l : b.store.select("listing",
                    Backend.prefix("code", ex.param("code")).and(Store.newer("time", ex.paramLong("time"))))) {
                Map<String, String> o = new LinkedHashMap<>();
                for (String k : new String[]{"sid", "code", "state", "bnum", "cnum", "gnum", "pnum", "purl",
                        "time", "ta", "tb", "tc", "td"}) o.put(k, l.get(k));
                offs.add(o);
            }
            ex.putList("list", offs);
        });
        s.on(2013, "info", ex -> {
            Map<String, String> l = listing(ex);
            if (l == null) return;
            Map<String, String> dat = detail(l);
            dat.remove("tb");
            dat.remove("tc");
            dat.remove("td");
            ex.putObj("obj", l).putObj("dat", dat);
        });
        s.on(2013, "profile", ex -> {
            Map<String, String> l = listing(ex);
            if (l == null) return;
            ex.putObj("obj", detail(l));
            if (ex.session.uid > 0) ex.put("great", liked(ex.session.uid, l.get("sid")) ? "1" : "0");
        });
        s.on(2013, "picture", ex -> {
            Map<String, String> l = listing(ex);
            if (l == null) return;
            List<Map<String, String>> pics = b.store.select("picture", Store.eq("sid", l.get("sid")));
            pics.sort(Comparator.comparingLong(p -> Store.num(p.get("sortid"))));
            ex.put("sid", l.get("sid")).put("time", l.get("tb")).putList("list", pics);
        });
        s.on(2013, "rooms", ex -> {
            Map<String, String> l = listing(ex);
            if (l == null) return;
            Predicate<Map<String, String>> changed = Store.eq("sid", l.get("sid")).and(Store.newer("time", ex.paramLong("time")));
            List<Map<String, String>> rooms = b.store.select("room", changed.and(Store.eq("state", "1").negate()));
            List<String> del = new ArrayList<>();
            for (Map<String, String> r : b.store.select("room", changed.and(Store.eq("state", "1")))) del.add(r.get("rid"));
            ex.put("sid", l.get("sid")).put("time", l.get("tc"));
            if (!rooms.isEmpty()) ex.putList("list", rooms);
            if (!del.isEmpty()) ex.putList("del", del);
        });
        s.on(2013, "comment", ex -> {
            Map<String, String> l = listing(ex);
            if (l == null) return;
            long since = ex.paramLong("time");
            List<Map<String, String>> newer = comments(l.get("sid"), Store.newer("time", since));
            List<Map<String, String>> page = newer.subList(0, Math.min(10, newer.size()));
            ex.put("sid", l.get("sid"));
            if (since == 0 && page.size() == newer.size()) ex.put("over", "1");
            if (!page.isEmpty()) ex.putList("list", page);
        });
        s.on(2014, "commentB", ex -> {
            Map<String, String> l = listing(ex);
            if (l == null) return;
            long before = ex.paramLong("time");
            List<Map<String, String>> older = comments(l.get("sid"), row -> Store.num(row.get("time")) < before);
            List<Map<String, String>> page = older.subList(0, Math.min(8, older.size()));
            ex.put("sid", l.get("sid"));
            if (page.size() == older.size()) ex.put("over", "1");
            if (!page.isEmpty()) ex.putList("list", page);
        });
        s.on(2013, "commentS", this::post);
        s.on(2014, "commentS", this::post);
        s.on(2013, "great", ex -> {
            Map<String, String> u = b.accounts.user(ex);
            Map<String, String> l = listing(ex);
            if (l == null) return;
            long now = System.currentTimeMillis();
            Map<String, String> p = b.store.find("praise", Store.eq("uid", u.get("uid")).and(Store.eq("sid", l.get("sid"))));
            if (p == null) {
                p = new LinkedHashMap<>();
                p.put("uid", u.get("uid"));
                p.put("sid", l.get("sid"));
                p.put("state", "0");
                b.store.insert("praise", p);
            }
            int state = "1".equals(p.get("state")) ? 0 : 1;
            p.put("state", String.valueOf(state));
            p.put("time", String.valueOf(now));
            long num = Math.max(0, Store.num(l.get("gnum")) + (state == 1 ? 1 : -1));
            l.put("gnum", String.valueOf(num));
            l.put("time", String.valueOf(now));
            ex.put("sid", l.get("sid")).put("state", state).put("num", num).put("time", now);
        });
        s.on(3011, "list", ex -> {
            List<Map<String, String>> news = b.store.select("news",
                    Backend.prefix("rcode", ex.param("code")).and(Store.eq("state", "0")));
            news.sort(Comparator.comparingLong((Map<String, String> n) -> Store.num(n.get("time"))).reversed());
            for (Map<String, String> n : news) n.remove("content");
            ex.putList("list", news);
        });
        s.on(3011, "getD", ex -> {
            Map<String, String> n = b.store.find("news", Store.eq("nid", ex.param("nid")));
            if (n == null) {
                ex.fail(-1, "资讯不存在");
                return;
            }
            n.put("nums", String.valueOf(Store.num(n.get("nums")) + 1));
            ex.putObj("obj", n);
        });
    }

    /** Badges of a signed-in user (aa = not signed in today, ab / ac = draws left today); none for a visitor. */
    private Map<String, Object> dots(long uid) {
        if (uid > 0) return Tools.dots(b.store, uid);
        Map<String, Object> dots = new LinkedHashMap<>();
        dots.put("aa", 0);
        dots.put("ab", 0);
        dots.put("ac", 0);
        return dots;
    }

    /** The listing the request's sid names, or null after failing the request. */
    private Map<String, String> listing(Exchange ex) {
        Map<String, String> l = b.store.find("listing", Store.eq("sid", ex.param("sid")));
        if (l == null) ex.fail(-1, "楼盘不存在");
        return l;
    }

    /** The listing's details as NewhDats, stamped with the listing's times. */
    private Map<String, String> detail(Map<String, String> l) {
        Map<String, String> d = b.store.select("detail", Store.eq("sid", l.get("sid"))).stream().findFirst()
                .orElseGet(LinkedHashMap::new);
        d.put("sid", l.get("sid"));
        d.put("time", l.get("ta"));
        d.put("tb", l.get("tb"));
        d.put("tc", l.get("tc"));
        d.put("td", l.get("td"));
        return d;
    }

    private boolean liked(long uid, String sid) {
        return b.store.find("praise", Store.eq("uid", uid).and(Store.eq("sid", sid)).and(Store.eq("state", "1"))) != null;
    }

    /** The listing's comments that match, newest first. */
    private List<Map<String, String>> comments(String sid, Predicate<Map<String, String>> where) {
        List<Map<String, String>> cs = b.store.select("comment", Store.eq("sid", sid).and(where));
        cs.sort(Comparator.comparingLong((Map<String, String> c) -> Store.num(c.get("time"))).reversed());
        return cs;
    }

    /** commentS: stores the signed-in user's comment and bumps the listing's count and stamps. */
    private void post(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        String content = ex.param("content").trim();
        if (content.isEmpty()) {
            ex.fail(-1, "评论内容不能为空");
            return;
        }
        Map<String, String> l = listing(ex);
        if (l == null) return;
        long cid = 1;
        for (Map<String, String> c : b.store.select("comment", row -> true)) cid = Math.max(cid, Store.num(c.get("cid")) + 1);
        long now = System.currentTimeMillis();
        Map<String, String> c = new LinkedHashMap<>();
        c.put("cid", String.valueOf(cid));
        c.put("sid", l.get("sid"));
        c.put("uid", u.get("uid"));
        c.put("name", u.get("nicer"));
        c.put("content", content);
        c.put("state", "0");
        c.put("tday", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)));
        c.put("time", String.valueOf(now));
        b.store.insert("comment", c);
        l.put("cnum", String.valueOf(Store.num(l.get("cnum")) + 1));
        l.put("td", String.valueOf(now));
        l.put("time", String.valueOf(now));
        ex.putObj("obj", c);
    }
}
