// Part of the stand-in for the app's backend (stubs/server): money products, investing, bank cards, recharge and withdrawals.
package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Money products, investing, bank cards, recharge, withdrawals and statements.
 * The balance is the user row's money (mb mirrors it), the frozen commission its mj, the pay
 * password the wallet row's pwd. Tables: product, loanimg, guardimg, fang, cars, zhys, sale
 * (investors of a product), bank, card, buylog (the user's investments: state 0 paid, 3 pending,
 * 5 cancelled), order (card binding and recharge orders), sms, paylog, earns, earnsitem, wallet.
 * Requests sent to another screen's code carry rev: the reply goes back at frame code rev.
 */
final class Money {
    private final Backend b;
    private long last;

    Money(Backend b) {
        this.b = b;
        StubServer s = b.server;
        s.on(1611, "syncs", this::syncs);
        s.on(1611, "sale", ex -> ex.put("sid", ex.param("sid")).putList("list", sorted(b.store.select("sale",
                Store.eq("sid", ex.param("sid")).and(Store.newer("time", ex.paramLong("time")))))));
        s.on(1611, "info", ex -> ex.put("sid", ex.param("sid")).putList("list",
                b.store.select("loanimg", Store.eq("sid", ex.param("sid")))));
        s.on(1611, "fang", ex -> guard(ex, "fang"));
        s.on(1611, "cars", ex -> guard(ex, "cars"));
        s.on(1611, "zhys", ex -> guard(ex, "zhys"));
        s.on(1621, "verify", this::verify);
        s.on(1621, "create", this::create);
        s.on(1511, "cards", ex -> {
            rev(ex);
            ex.putList("list", b.store.select("card", Store.eq("uid", uid(ex))));
        });
        s.on(1511, "banks", ex -> ex.putList("list", b.store.select("bank", Store.newer("time", ex.paramLong("time")))));
        s.on(1511, "ebinding", this::binding);
        s.on(1512, "recode", this::recode);
        s.on(1512, "ebatong", this::ebatong);
        s.on(1521, "recharge", this::recharge);
        s.on(1521, "result", this::result);
        s.on(1531, "toPay", this::toPay);
        s.on(1532, "cwnjr", this::cancel);
        s.on(1251, "withdrawals", this::withdraw);
        s.on(1381, "pays", ex -> mine(ex, "paylog"));
        s.on(1381, "fund", ex -> mine(ex, "earns"));
        s.on(1381, "sale", ex -> mine(ex, "buylog"));
        s.on(1381, "adds", ex -> {
            ex.put("sid", ex.param("sid"));
            ex.putList("list", sorted(b.store.select("earnsitem", Store.eq("uid", uid(ex))
                    .and(Store.eq("sid", ex.param("sid"))).and(Store.newer("time", ex.paramLong("time"))))));
        });
    }

    /** New products after time in list; every product changed after offs in offs, newest first. */
    private void syncs(Exchange ex) {
        ex.putList("list", b.store.select("product", Store.newer("time", ex.paramLong("time"))));
        ex.putList("offs", sorted(b.store.select("product", Store.newer("time", ex.paramLong("offs")))));
    }

    /** The guarantee of a product (fang, cars or zhys) and its images, when changed after time. */
    private void guard(Exchange ex, String table) {
        Map<String, String> g = b.store.find(table, Store.eq("sid", ex.param("sid")));
        if (g == null) {
            ex.fail(-1, "暂无担保信息");
            return;
        }
        ex.putObj("obj", g);
        ex.putList("list", b.store.select("guardimg", Store.eq("sid", ex.param("sid"))));
    }

    /** The account summary and the user's cards. */
    private void verify(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        Map<String, String> acc = new LinkedHashMap<>();
        for (String k : new String[]{"uid", "bank", "credit", "ticket", "ma", "mb", "mc", "md", "me", "mf", "mg", "mh", "mj", "mk", "time"}) {
            acc.put(k, u.get(k));
        }
        ex.putObj("obj", acc);
        ex.putList("list", b.store.select("card", Store.eq("uid", u.get("uid"))));
    }

    /** An investment: checks, then pays it from balance and commission or leaves it pending for the card or Alipay share. */
    private void create(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        if (!payPassword(ex, u, "pwd")) return;
        Map<String, String> p = b.store.find("product", Store.eq("sid", ex.param("sid")));
        double amount = num(ex.param("amount")), mb = num(ex.param("mb")), mj = num(ex.param("mj"));
        double outside = num(ex.param("money"));
        String type = ex.param("type");
        if (p == null || !"0".equals(p.get("state")) || Store.num(p.get("tags")) >= 4) {
            ex.fail(-2, "该产品已停止募集");
        } else if (amount <= 0 || amount % 100 != 0 || amount < num(p.get("ac"))) {
            ex.fail(-2, "投资金额须为100的整数倍且不低于起投金额" + p.get("ac") + "元");
        } else if (amount > num(p.get("aa")) - num(p.get("ab"))) {
            ex.fail(-2, "投资金额超出剩余可投金额");
        } else if (mb < 0 || mj < 0 || outside < 0 || Math.abs(mb + mj + outside - amount) > 0.001) {
            ex.fail(-2, "支付金额有误");
        } else if (mb > num(u.get("money")) + 0.001) {
            ex.fail(-2, "账户余额不足");
        } else if (mj > num(u.get("mj")) + 0.001) {
            ex.fail(-2, "可用佣金不足");
        } else if (outside > 0 && !"1".equals(type) && !"2".equals(type)) {
            ex.fail(-2, "请选择支付方式");
        } else {
            Map<String, String> card = "1".equals(type) ? myCard(u, "sid", ex.param("bank")) : null;
            if ("1".equals(type) && card == null) {
                ex.fail(-2, "银行卡不存在");
                return;
            }
            long now = now();
            Map<String, String> o = row("id", "B" + now, "uid", u.get("uid"), "sid", p.get("sid"), "sa", p.get("title"),
                    "sd", fmt(amount), "se", text(now), "state", "3", "time", now,
                    "mb", fmt(mb), "mj", fmt(mj), "money", fmt(outside), "type", type, "paid", "0");
            b.store.insert("buylog", o);
            if (mb > 0) move(u, -mb, 3, "投资" + p.get("title"));
            if (mj > 0) u.put("mj", fmt(num(u.get("mj")) - mj));
            ex.putObj("obj", row("id", o.get("id")));
            if (outside == 0) {
                settle(u, o);
            } else if ("1".equals(type)) {
                ex.put("sid", o.get("id")).put("mobile", card.get("mobile"));
                sms(u, o.get("id"));
            } else {
                ex.put("sid", o.get("id")).put("data", alipay(o.get("id"), outside, p.get("title")));
            }
        }
    }

    /** Pays a pending investment: the share outside balance and commission comes from the verified card, else the balance. */
    private void toPay(Exchange ex) {
        rev(ex);
        Map<String, String> u = b.accounts.user(ex);
        Map<String, String> o = b.store.find("buylog", Store.eq("id", ex.param("sno")).and(Store.eq("uid", u.get("uid"))));
        if (o == null || !"3".equals(o.get("state"))) {
            ex.fail(-1, "订单不存在或已处理");
            return;
        }
        Map<String, String> p = b.store.find("product", Store.eq("sid", o.get("sid")));
        double outside = num(o.get("money"));
        if (num(p.get("ab")) + num(o.get("sd")) > num(p.get("aa"))) {
            ex.fail(-1, "投资金额超出剩余可投金额");
            return;
        }
        if (!"1".equals(o.get("paid")) && outside > 0) {
            if (outside > num(u.get("money")) + 0.001) {
                ex.fail(-1, "账户余额不足");
                return;
            }
            move(u, -outside, 3, "投资" + o.get("sa"));
        }
        settle(u, o);
        ex.putObj("obj", row("id", o.get("id")));
    }

    /** Cancels a pending investment and gives back the balance and commission it held. */
    private void cancel(Exchange ex) {
        rev(ex);
        Map<String, String> u = b.accounts.user(ex);
        Map<String, String> o = b.store.find("buylog", Store.eq("id", ex.param("id")).and(Store.eq("uid", u.get("uid"))));
        if (o == null || !"3".equals(o.get("state"))) {
            ex.fail(-1, "订单不存在或已处理");
            return;
        }
        o.put("state", "5");
        o.put("time", String.valueOf(now()));
        if (num(o.get("mb")) > 0) move(u, num(o.get("mb")), 4, "取消投资退回");
        u.put("mj", fmt(num(u.get("mj")) + num(o.get("mj"))));
        ex.put("id", o.get("id"));
    }

    /** The order is paid: it counts on the product, among its investors and in the user's holdings. */
    private void settle(Map<String, String> u, Map<String, String> o) {
        long now = now();
        double amount = num(o.get("sd"));
        o.put("state", "0");
        o.put("time", String.valueOf(now));
        Map<String, String> p = b.store.find("product", Store.eq("sid", o.get("sid")));
        p.put("ab", fmt(num(p.get("ab")) + amount));
        p.put("ao", String.valueOf(Store.num(p.get("ao")) + 1));
        if (num(p.get("ab")) >= num(p.get("aa"))) p.put("tags", "6");
        p.put("time", String.valueOf(now));
        String acc = u.get("account");
        b.store.insert("sale", row("id", "S" + now, "sid", p.get("sid"), "sc", acc.substring(0, 3) + "****" + acc.substring(acc.length() - 4),
                "sd", fmt(amount), "se", text(now), "state", "0", "time", now));
        b.store.insert("earns", row("id", "E" + now, "uid", u.get("uid"), "sid", p.get("sid"), "fa", p.get("title"),
                "fb", p.get("ad"), "fc", "0", "fd", fmt(amount), "fe", text(now).substring(0, 10), "state", "0", "time", now));
        u.put("mf", fmt(num(u.get("mf")) + amount));
        u.put("md", fmt(num(u.get("md")) + num(o.get("money"))));
    }

    /** Card binding: checks the real-name fields and issues an SMS code for the binding order. */
    private void binding(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        Map<String, String> bank = b.store.find("bank", Store.eq("bid", ex.param("bank")));
        String name = ex.param("idname"), id = ex.param("idcard"), card = ex.param("card"), mobile = ex.param("mobile");
        if (name.isEmpty() || !id.matches("\\d{17}[\\dXx]")) {
            ex.fail(-1, "请填写正确的姓名和身份证号");
        } else if (bank == null) {
            ex.fail(-1, "请选择银行");
        } else if (!card.matches("\\d{12,19}")) {
            ex.fail(-1, "请填写正确的银行卡号");
        } else if (!mobile.matches("1\\d{10}")) {
            ex.fail(-1, "请填写正确的手机号");
        } else if (!b.store.select("card", Store.eq("card", card)).isEmpty()) {
            ex.fail(-1, "该银行卡已绑定");
        } else {
            Map<String, String> o = order(u, "bind", num(ex.param("money")), card, mobile);
            o.put("bid", ex.param("bank"));
            o.put("idname", name);
            o.put("idcard", id);
            o.put("password", ex.param("password"));
            ex.put("sid", o.get("sid")).put("mobile", mobile);
        }
    }

    /** Recharge: by card (type 1) an SMS-checked order, by Alipay (2) an order string. */
    private void recharge(Exchange ex) {
        rev(ex);
        Map<String, String> u = b.accounts.user(ex);
        double money = num(ex.param("money"));
        Map<String, String> card = myCard(u, "sid", ex.param("sid"));
        if (money <= 0) {
            ex.fail(-1, "请输入充值金额");
        } else if ("1".equals(ex.param("type")) && card != null) {
            Map<String, String> o = order(u, "recharge", money, card.get("card"), card.get("mobile"));
            ex.put("sid", o.get("sid")).put("mobile", card.get("mobile"));
        } else if ("2".equals(ex.param("type"))) {
            Map<String, String> o = order(u, "alipay", money, "", "");
            ex.put("sid", o.get("sid")).put("data", alipay(o.get("sid"), money, "账户充值"));
        } else {
            ex.fail(-1, "请选择充值方式");
        }
    }

    /** The Alipay state of an order: 2 once paid; nothing pays it here, so it stays 1. */
    private void result(Exchange ex) {
        rev(ex);
        Map<String, String> u = b.accounts.user(ex);
        Map<String, String> o = b.store.find("order", Store.eq("sid", ex.param("sid")).and(Store.eq("uid", u.get("uid"))));
        Map<String, String> buy = b.store.find("buylog", Store.eq("id", ex.param("sid")).and(Store.eq("uid", u.get("uid"))));
        if (o != null) {
            ex.put("state", o.get("state")).put("money", o.get("money"));
        } else if (buy != null) {
            ex.put("state", "0".equals(buy.get("state")) ? 2 : 1).put("sno", buy.get("id"));
        } else {
            ex.fail(-1, "订单不存在");
        }
    }

    private void recode(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        if (b.store.find("sms", Store.eq("sid", ex.param("sid")).and(Store.eq("uid", u.get("uid")))) == null) {
            ex.fail(-1, "订单不存在");
        } else {
            sms(u, ex.param("sid"));
        }
    }

    /** Checks the SMS code of an order, then binds the card, credits the recharge or marks the card share paid. */
    private void ebatong(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        Map<String, String> code = b.store.find("sms", Store.eq("sid", ex.param("sid")).and(Store.eq("uid", u.get("uid"))));
        if (code == null || !code.get("code").equals(ex.param("code"))) {
            ex.fail(-1, "验证码错误");
        } else {
            b.store.delete("sms", Store.eq("sid", ex.param("sid")));
            Map<String, String> o = b.store.find("order", Store.eq("sid", ex.param("sid")));
            Map<String, String> buy = b.store.find("buylog", Store.eq("id", ex.param("sid")));
            if (buy != null) {
                buy.put("paid", "1");
                ex.put("sno", buy.get("id"));
            } else if ("bind".equals(o.get("kind"))) {
                Map<String, String> bank = b.store.find("bank", Store.eq("bid", o.get("bid")));
                long now = now();
                Map<String, String> card = b.store.insert("card", row("sid", String.valueOf(now % 100000000), "uid", u.get("uid"),
                        "card", o.get("card"), "mark", "C" + now, "tid", "0", "name", bank.get("name"), "logo", bank.get("logo"),
                        "state", "0", "time", now, "mobile", o.get("mobile")));
                u.put("bank", String.valueOf(b.store.select("card", Store.eq("uid", u.get("uid"))).size()));
                u.put("idname", o.get("idname"));
                u.put("idcard", o.get("idcard"));
                u.put("reals", "1");
                if (!o.get("password").isEmpty()) wallet(u).put("pwd", o.get("password"));
                if (num(o.get("money")) > 0) move(u, num(o.get("money")), 1, "绑卡充值");
                ex.putObj("obj", card);
                o.put("state", "2");
            } else {
                move(u, num(o.get("money")), 1, "银行卡充值");
                o.put("state", "2");
            }
            ex.put("money", u.get("money")).put("mb", u.get("money"));
        }
    }

    private void withdraw(Exchange ex) {
        Map<String, String> u = b.accounts.user(ex);
        if (!payPassword(ex, u, "pwd")) return;
        double money = num(ex.param("money"));
        if (myCard(u, "card", ex.param("card")) == null) {
            ex.fail(-1, "银行卡不存在");
        } else if (money <= 0) {
            ex.fail(-1, "请输入提现金额");
        } else if (money > num(u.get("money")) + 0.001) {
            ex.fail(-1, "提现金额超出账户余额");
        } else {
            move(u, -money, 2, "提现");
            u.put("mc", fmt(num(u.get("mc")) + money));
            ex.put("rmb", u.get("money"));
        }
    }

    /** The user's rows of the table newer than time. */
    private void mine(Exchange ex, String table) {
        ex.putList("list", sorted(b.store.select(table, Store.eq("uid", uid(ex)).and(Store.newer("time", ex.paramLong("time"))))));
    }

    private boolean payPassword(Exchange ex, Map<String, String> u, String key) {
        Map<String, String> w = wallet(u);
        if (w.getOrDefault("pwd", "").isEmpty() || !w.get("pwd").equals(ex.param(key))) {
            ex.fail(-1, "支付密码错误");
            return false;
        }
        return true;
    }

    private Map<String, String> wallet(Map<String, String> u) {
        Map<String, String> w = b.store.find("wallet", Store.eq("uid", u.get("uid")));
        return w != null ? w : b.store.insert("wallet", row("uid", u.get("uid"), "pwd", ""));
    }

    private Map<String, String> myCard(Map<String, String> u, String field, String value) {
        return b.store.find("card", Store.eq("uid", u.get("uid")).and(Store.eq(field, value)));
    }

    /** A binding or recharge order; card orders get an SMS code. */
    private Map<String, String> order(Map<String, String> u, String kind, double money, String card, String mobile) {
        long now = now();
        Map<String, String> o = b.store.insert("order", row("sid", "R" + now, "uid", u.get("uid"), "kind", kind,
                "money", fmt(money), "card", card, "mobile", mobile, "state", "1", "time", now));
        if (!card.isEmpty()) sms(u, o.get("sid"));
        return o;
    }

    /** A new 6-digit code for the order; the SMS gateway is this log line. */
    private void sms(Map<String, String> u, String sid) {
        String code = StubServer.sms(u.get("account") + " for order " + sid);
        b.store.delete("sms", Store.eq("sid", sid));
        b.store.insert("sms", row("sid", sid, "uid", u.get("uid"), "code", code, "time", now()));
    }

    /** Changes the balance by adds and writes the statement line. */
    /** Moves money into (or out of) the user's balance and writes the statement line. */
    void move(Map<String, String> u, double adds, int tid, String event) {
        long now = now();
        String total = fmt(num(u.get("money")) + adds);
        u.put("money", total);
        u.put("mb", total);
        if (tid != 3) u.put("md", fmt(num(u.get("md")) + adds));
        b.store.insert("paylog", row("sid", "P" + now, "uid", u.get("uid"), "tid", tid, "event", event,
                "cost", fmt(Math.abs(adds)), "adds", fmt(adds), "total", total, "state", "0", "time", now));
    }

    /**
     * Builds only the quoted out_trade_no, subject and total_fee fields of an Alipay app payment
     * string. It carries no partner, seller_id, notify_url, service or sign fields. Alipay's app
     * payment takes a string that includes those fields and is signed, so the Alipay SDK would not
     * accept this one as a payment order.
     */
    private static String alipay(String sid, double money, String subject) {
        return "out_trade_no=\"" + sid + "\"&subject=\"" + subject + "\"&total_fee=\"" + fmt(money) + "\"";
    }

    private void rev(Exchange ex) {
        if (ex.paramLong("rev") > 0) ex.code = (int) ex.paramLong("rev");
    }

    private long uid(Exchange ex) {
        return Store.num(b.accounts.user(ex).get("uid"));
    }

    /** Newest first. */
    private static List<Map<String, String>> sorted(List<Map<String, String>> rows) {
        rows.sort(Collections.reverseOrder((x, y) -> Long.compare(Store.num(x.get("time")), Store.num(y.get("time")))));
        return rows;
    }

    /** A strictly increasing clock, so "newer than" never misses a row. */
    private synchronized long now() {
        last = Math.max(last + 1, System.currentTimeMillis());
        return last;
    }

    private static Map<String, String> row(Object... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
        return m;
    }

    private static String text(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String fmt(double v) {
        return new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
