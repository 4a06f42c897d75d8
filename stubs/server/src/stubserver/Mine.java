// Part of the stand-in for the app's backend (stubs/server): profile, avatar, QR code, levels, tickets and the points mall.
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToLongFunction;
import javax.imageio.ImageIO;

/**
 * Profile, avatar, QR code, levels and privileges, tickets and the points mall.
 * Profile fields live in the user rows of Accounts, and SMS codes for a new mobile in its "sms";
 * the QR style a user last asked for in "qrstyle"; the VIP dictionary in "vipcredit", "vipinfo",
 * "vipterm"; each user's progress per term kind in "vipprogress" (from the user's totals, its time
 * moving when the count does); tickets in "ticket".
 */
final class Mine {
    /** Avatar sizes the app asks for: 0 the original, and the head sizes BUtils picks by screen. */
    private static final int[] FACE_SIZES = {0, 120, 160, 240};
    /** A level term's kind (sky) → what counts toward it for a user. */
    private final Map<String, ToLongFunction<Map<String, String>>> skyCount = new LinkedHashMap<>();

    private final Backend b;

    Mine(Backend b) {
        this.b = b;
        // customers reported: the user's rows of crma; customers dealt: those in state 5 (已成交)
        skyCount.put("1", u -> b.store.select("crma", Store.eq("uid", u.get("uid"))).size());
        skyCount.put("2", u -> b.store.select("crma", Store.eq("uid", u.get("uid")).and(r -> Store.num(r.get("state")) == 5)).size());
        // brokers referred: the users whose referrer is this user; points: the user's credit
        skyCount.put("3", u -> b.store.select("user", Store.eq("ups", u.get("uid"))).size());
        skyCount.put("4", u -> (long) Double.parseDouble(u.getOrDefault("credit", "0")));
        StubServer s = b.server;
        s.on(1233, "nicer", this::nicer);
        s.on(1234, "name", this::name);
        s.on(1234, "gender", this::gender);
        s.on(1221, "save", this::face);
        s.on(1321, "get", ex -> qr(ex, false));
        s.on(1321, "getNew", ex -> qr(ex, true));
        s.on(1151, "soder", this::smsCode);
        s.on(1302, "setAcc", this::setMobile);
        s.on(1331, "syncs", this::levels);
        s.on(2051, "ticket", ex -> {
            Map<String, String> u = b.accounts.user(ex);
            ex.putList("list", b.store.select("ticket", Store.eq("uid", u.get("uid"))
                    .and(Store.newer("time", ex.paramLong("time")))));
        });
    }

    private static long touch(Map<String, String> u) {
        long now = System.currentTimeMillis();
        u.put("time", String.valueOf(now));
        return now;
    }

    private void nicer(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        String nicer = ex.param("nicer").trim();
        if (nicer.isEmpty()) {
            ex.fail(-1, "请填写昵称!");
            return;
        }
        u.put("nicer", nicer);
        touch(u);
    }

    private void name(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        String name = ex.param("name").trim();
        if ("1".equals(u.get("reals"))) {
            ex.fail(-1, "已实名认证，姓名不能修改");
        } else if (name.isEmpty()) {
            ex.fail(-1, "请填写姓名");
        } else {
            u.put("idname", name);
            ex.put("name", name).put("time", touch(u));
        }
    }

    private void gender(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        String gender = ex.param("gender").trim();
        if ("1".equals(u.get("reals"))) {
            ex.fail(-1, "已实名认证，性别不能修改");
        } else if (!gender.equals("1") && !gender.equals("2")) {
            ex.fail(-1, "性别不正确");
        } else {
            u.put("gender", gender);
            ex.put("gender", gender).put("time", touch(u));
        }
    }

    /** The new avatar (the request's file) is served at every /img/face/uid/size path. */
    private void face(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        if (ex.upload == null || ex.upload.length == 0) {
            ex.fail(-1, "没有收到头像图片");
            return;
        }
        long now = touch(u);
        for (int size : FACE_SIZES) {
            b.uploads.put("/img/face/" + u.get("uid") + "/" + size, new StubServer.Served(ex.upload, now));
        }
        u.put("facer", String.valueOf(Store.num(u.get("facer")) + 1));
    }

    /** The user's QR card: the invitation link with the user as recommender, drawn in a style. */
    private void qr(Exchange ex, boolean newStyle) throws Exception {
        Map<String, String> u = b.accounts.user(ex);
        Map<String, String> st = b.store.find("qrstyle", Store.eq("uid", u.get("uid")));
        if (st == null) {
            st = new LinkedHashMap<>();
            st.put("uid", u.get("uid"));
            st.put("style", "0");
            b.store.insert("qrstyle", st);
        }
        if (newStyle) st.put("style", String.valueOf((Store.num(st.get("style")) + 1) % 4));
        String link = "http://www.vendor.example/reg?ups=" + u.get("uid");
        ex.attach(qrImage(link, (int) Store.num(st.get("style"))));
    }

    /** A PNG of the link's QR code (encoded by ZXing), in one of four colours. */
    static byte[] qrImage(String link, int style) throws Exception {
        Color[] inks = {Color.BLACK, new Color(0xC0392B), new Color(0x1F618D), new Color(0x1E8449)};
        BitMatrix qr = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 232, 232);
        BufferedImage img = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_INT_RGB);
        int ink = inks[style % inks.length].getRGB();
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                img.setRGB(x, y, qr.get(x, y) ? ink : Color.WHITE.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The SMS code for binding a new mobile, kept and logged as Accounts keeps a sign-up's. */
    private void smsCode(Exchange ex) {
        b.accounts.user(ex);
        String mobile = ex.param("mobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            ex.fail(-1, "请输入正确的手机号");
            return;
        }
        if (b.store.find("user", Store.eq("account", mobile)) != null) {
            ex.fail(-1, "该手机号已被使用");
            return;
        }
        b.accounts.sms(mobile);
    }

    private void setMobile(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        String mobile = ex.param("account").trim();
        if (b.store.find("user", Store.eq("account", mobile)) != null) {
            ex.fail(-1, "该手机号已被使用");
        } else if (!b.accounts.codeOk(mobile, ex.param("vcode"))) {
            ex.fail(-1, "验证码错误");
        } else if (!u.get("password").equalsIgnoreCase(ex.param("password"))) {
            ex.fail(-1, "登录密码错误");
        } else {
            b.store.delete("sms", Store.eq("mobile", mobile));
            u.put("account", mobile);
            touch(u);
            ex.put("account", mobile);
        }
    }

    /** The VIP dictionary newer than time, and the user's progress per term kind newer than ends. */
    private void levels(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        long time = ex.paramLong("time");
        ex.putList("credit", b.store.select("vipcredit", Store.newer("time", time)));
        ex.putList("info", b.store.select("vipinfo", Store.newer("time", time)));
        ex.putList("term", b.store.select("vipterm", Store.newer("time", time)));
        String uid = u.get("uid");
        for (Map.Entry<String, ToLongFunction<Map<String, String>>> e : skyCount.entrySet()) {
            String num = String.valueOf(e.getValue().applyAsLong(u));
            Map<String, String> p = b.store.find("vipprogress", Store.eq("uid", uid).and(Store.eq("sky", e.getKey())));
            if (p == null) {
                p = new LinkedHashMap<>();
                p.put("uid", uid);
                p.put("sky", e.getKey());
                b.store.insert("vipprogress", p);
            }
            if (!num.equals(p.get("num"))) { // the total moved since the last sync: a newer row
                p.put("num", num);
                p.put("time", String.valueOf(System.currentTimeMillis()));
            }
        }
        List<Map<String, String>> progress = b.store.select("vipprogress",
                Store.eq("uid", uid).and(Store.newer("time", ex.paramLong("ends"))));
        ex.putList("list", progress);
        ex.put("uid", u.get("uid"));
    }
}
