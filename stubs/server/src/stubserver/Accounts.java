package stubserver;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accounts and sessions: log in (binding the uid to the connection, and signing out an older
 * connection of the same account), the silent re-login after a reconnect, the profile syncs,
 * the likes sync that follows a login, and log out.
 */
final class Accounts {
    private final Backend b;

    Accounts(Backend b) {
        this.b = b;
        StubServer s = b.server;
        s.on(1201, "login", this::login);
        s.on(1202, "login", this::login);
        s.on(1200, "relog", this::relog);
        s.on(1203, "logout", ex -> ex.session.uid = 0);
        s.on(1238, "sync", ex -> ex.putObj("obj", profile(user(ex))));
        s.on(1238, "syncA", ex -> ex.putObj("obj", profile(user(ex))));
        s.on(2019, "syncg", ex -> {
            Map<String, String> u = user(ex);
            ex.put("uid", u.get("uid")).put("time", System.currentTimeMillis());
            ex.putList("list", b.store.select("praise", Store.eq("uid", u.get("uid"))
                    .and(Store.newer("time", ex.paramLong("time")))));
        });
    }

    /** The signed-in user of the request's connection; fails the request when there is none. */
    Map<String, String> user(Exchange ex) {
        Map<String, String> u = b.store.find("user", Store.eq("uid", ex.session.uid));
        if (u == null) throw new IllegalStateException("not signed in");
        return u;
    }

    private Map<String, String> check(Exchange ex) {
        Map<String, String> u = b.store.find("user", Store.eq("account", ex.param("account")));
        return u != null && u.get("password").equalsIgnoreCase(ex.param("password")) ? u : null;
    }

    private void login(Exchange ex) throws IOException {
        Map<String, String> u = check(ex);
        if (u == null) {
            ex.fail(-1, "手机号或密码错误");
            return;
        }
        long uid = Store.num(u.get("uid"));
        for (Session other : b.server.sessions()) {
            if (other != ex.session && other.uid == uid) {
                other.uid = 0;
                other.kick(ex.code, "您的账号已在其他设备登录");
            }
        }
        ex.session.uid = uid;
        Map<String, String> info = new LinkedHashMap<>();
        for (String k : new String[]{"uid", "account", "nicer", "gender", "facer", "time"}) info.put(k, u.get(k));
        ex.putObj("obj", info);
    }

    private void relog(Exchange ex) throws IOException {
        Map<String, String> u = check(ex);
        if (u == null) {
            ex.fail(-10, "登录已失效，请重新登录");
        } else {
            ex.session.uid = Store.num(u.get("uid"));
        }
    }

    /** The account as the app's Account bean takes it: every field but the password. */
    static Map<String, String> profile(Map<String, String> user) {
        Map<String, String> p = new LinkedHashMap<>(user);
        p.remove("password");
        return p;
    }
}
