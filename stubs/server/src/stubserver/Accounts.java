// Part of the stand-in for the app's backend (stubs/server): accounts, sessions, registration and SMS codes.
package stubserver;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts and sessions: log in (binding the uid to the connection, and signing out an older
 * connection of the same account), the silent re-login after a reconnect, the profile syncs,
 * the likes sync that follows a login, and log out; registration with its phone check and SMS
 * code, the forgotten-password reset, the login password change and feedback. The SMS gateway is
 * a stand-in: each code is printed to the server log and kept per mobile in table "sms".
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
        s.on(1102, "chkAcc", ex -> {
            if (taken(ex.param("account"))) ex.fail(-1, "该手机号已注册");
        });
        s.on(1151, "reger", ex -> {
            if (taken(ex.param("mobile"))) ex.fail(-1, "该手机号已注册");
            else sms(ex.param("mobile"));
        });
        s.on(1151, "coder", ex -> {
            if (!taken(ex.param("mobile"))) ex.fail(-1, "该手机号未注册");
            else sms(ex.param("mobile"));
        });
        s.on(1151, "chker", ex -> {
            if (!codeOk(ex.param("mobile"), ex.param("vcode"))) ex.fail(-1, "验证码错误或已过期");
        });
        s.on(1103, "reg", this::register);
        s.on(1162, "save", ex -> {
            Map<String, String> u = b.store.find("user", Store.eq("account", ex.param("account")));
            if (u == null || !codeOk(ex.param("account"), ex.param("vcode"))) {
                ex.fail(-1, "验证码错误或已过期");
            } else {
                b.store.delete("sms", Store.eq("mobile", ex.param("account")));
                u.put("password", ex.param("password").toLowerCase());
            }
        });
        // The change-password screen sends both passwords plain: the server hashes them as the app does.
        s.on(9161, "save", ex -> {
            Map<String, String> u = user(ex);
            if (!u.get("password").equalsIgnoreCase(Wire.md5(ex.param("password")))) {
                ex.fail(-1, "原密码错误");
            } else {
                u.put("password", Wire.md5(ex.param("newpwd")));
            }
        });
        s.on(9001, "addFeedBack", ex -> {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("uid", user(ex).get("uid"));
            row.put("content", ex.param("content"));
            row.put("time", String.valueOf(System.currentTimeMillis()));
            b.store.insert("feedback", row);
        });
        s.on(2019, "syncg", ex -> {
            Map<String, String> u = user(ex);
            ex.put("uid", u.get("uid")).put("time", System.currentTimeMillis());
            ex.putList("list", b.store.select("praise", Store.eq("uid", u.get("uid"))
                    .and(Store.newer("time", ex.paramLong("time")))));
        });
    }

    /** Thrown by user(): the request needs a signed-in user and its connection has none. */
    static final class SignedOut extends RuntimeException {
    }

    /** The signed-in user of the request's connection; the request fails with -10 when there is none. */
    Map<String, String> user(Exchange ex) {
        Map<String, String> u = b.store.find("user", Store.eq("uid", ex.session.uid));
        if (u == null) throw new SignedOut();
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

    private boolean taken(String mobile) {
        return b.store.find("user", Store.eq("account", mobile)) != null;
    }

    /** Makes a new 6-digit code for the mobile, keeps it and "sends" it (to the log). */
    String sms(String mobile) {
        String code = StubServer.sms(mobile);
        b.store.delete("sms", Store.eq("mobile", mobile));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("mobile", mobile);
        row.put("vcode", code);
        row.put("time", String.valueOf(System.currentTimeMillis()));
        b.store.insert("sms", row);
        return code;
    }

    /** Whether the code is the last one sent to the mobile, within ten minutes. */
    boolean codeOk(String mobile, String vcode) {
        Map<String, String> row = b.store.find("sms", Store.eq("mobile", mobile));
        return row != null && row.get("vcode").equals(vcode.trim())
                && System.currentTimeMillis() - Store.num(row.get("time")) < 10 * 60 * 1000;
    }

    /** Creates the account with the password hash and the referrer, and signs it in. */
    private void register(Exchange ex) {
        String mobile = ex.param("account");
        if (taken(mobile)) {
            ex.fail(-1, "该手机号已注册");
            return;
        }
        if (!codeOk(mobile, ex.param("vcode"))) {
            ex.fail(-1, "验证码错误或已过期");
            return;
        }
        b.store.delete("sms", Store.eq("mobile", mobile));
        long uid = 10001;
        for (Map<String, String> row : b.store.select("user", r -> true)) uid = Math.max(uid, Store.num(row.get("uid")) + 1);
        long ups = ex.paramLong("ups");
        Map<String, String> u = new LinkedHashMap<>(b.store.find("user", r -> true));
        for (Map.Entry<String, String> e : u.entrySet()) e.setValue("0");
        u.put("uid", String.valueOf(uid));
        u.put("account", mobile);
        u.put("password", ex.param("password").toLowerCase());
        u.put("nicer", mobile.substring(0, 3) + "****" + mobile.substring(7));
        u.put("idcard", "");
        u.put("idname", "");
        u.put("ups", b.store.find("user", Store.eq("uid", ups)) != null ? String.valueOf(ups) : "0");
        u.put("time", String.valueOf(System.currentTimeMillis()));
        u.put("reg", u.get("time"));
        b.store.insert("user", u);
        ex.session.uid = uid;
        ex.put("offset", 0);
        Map<String, String> info = new LinkedHashMap<>();
        for (String k : new String[]{"uid", "account", "gender", "nicer"}) info.put(k, u.get(k));
        ex.putObj("obj", info);
    }

    /**
     * The account as the app's Account bean takes it: every field but the password, with the
     * partners it referred (uas) and those of them registered this month (was) counted, as the
     * referral board counts them.
     */
    Map<String, String> profile(Map<String, String> user) {
        Map<String, String> p = new LinkedHashMap<>(user);
        p.remove("password");
        List<Map<String, String>> partners = b.store.select("user", Store.eq("ups", user.get("uid")));
        long month = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        p.put("uas", String.valueOf(partners.size()));
        p.put("was", String.valueOf(partners.stream().filter(Store.newer("reg", month - 1)).count()));
        return p;
    }
}
