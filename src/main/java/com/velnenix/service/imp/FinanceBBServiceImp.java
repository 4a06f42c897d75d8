/*
 * Reads and writes the local SQLite tables behind the finance screens: the bank list (WNJRBank),
 * the user's bound cards (WNJRMyBank), payment, purchase, earnings, earnings detail and commission
 * records. Each method that touches the database builds one SQL string and hands it to the SQLite
 * helper, with parameters turned into strings. Queries map rows to bean classes. Saves build one
 * Object[] per bean, with values in the same order as a column-name array, and pass both to
 * batchInsert. Most methods filter or stamp rows by Constant.ACCOUNT.getUid(), so that account
 * must be set before they run. Lists come back newest first, and the "Time" variants page backward
 * by returning only rows older than a given time.
 */
package com.velnenix.service.imp;

import com.velnenix.bean.Commission;
import com.velnenix.bean.financial.BankInfo;
import com.velnenix.bean.financial.BuyLog;
import com.velnenix.bean.financial.Earns;
import com.velnenix.bean.financial.EarnsItem;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.bean.financial.PayLog;
import com.velnenix.constant.Constant;
import com.velnenix.db.SQLite;
import com.velnenix.service.FinanceBBService;
import com.velnenix.util.GMTime;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Function:理财表
 */
@SuppressWarnings("ALL")
public class FinanceBBServiceImp implements FinanceBBService {
    @Override
    public List<BankInfo> getBanks() {
        // Only rows with State=0 are listed, newest Time first.
        String sql = "SELECT * FROM WNJRBank WHERE State=0 ORDER BY Time DESC";
        return SQLite.getFetchAll(sql, null, BankInfo.class);
    }

    @Override
    public BankInfo getBanksByLast() {
        String sql = "SELECT * FROM WNJRBank WHERE State=0 ORDER BY Time DESC LIMIT 1";
        List<BankInfo> li = SQLite.getFetchAll(sql, null, BankInfo.class);
        // The query returns at most one row; an empty result gives null rather than an exception,
        // so callers must check for null.
        return (li.size() > 0) ? li.get(0) : null;
    }

    @Override
    public void saveBankInfo(List<BankInfo> li) throws SQLException {
        // Each Object[] below lists its values in this same order, so adding or moving a column
        // means changing both arrays together.
        String[] keys = new String[]{"Bid", "Tid", "Mark", "Name", "Logo", "Time", "State"};
        //增加多个参数
        List<Object[]> args = new ArrayList<>();

        for (int i = 0; i < li.size(); i++) {

            BankInfo info = li.get(i);
            // A Time of 0 is treated as unset and replaced by GMTime.currentTimeMillis(), so such
            // a bank sorts as newest in getBanks; for example, Time 0 becomes the moment of
            // saving, while Time 1500 is kept as is.
            long l = (info.getTime() == 0) ? GMTime.currentTimeMillis() : info.getTime();
            args.add(new Object[]{info.getBid(), info.getTid(), info.getMark(),
                    info.getName(), info.getLogo(), l, info.getState()});
        }
        //如果重复会替换
        SQLite.batchInsert("WNJRBank", keys, args);
    }

    @Override
    public BankInfo getBankByMark(String mark) {
        // Unlike the other lookups, this one has no State filter, so a bank in any state is found;
        // when several rows share a Mark, only the first returned is used.
        String sql = "SELECT * FROM WNJRBank WHERE Mark=?";
        List<BankInfo> li = SQLite.getFetchAll(sql, new String[]{mark}, BankInfo.class);
        return (li.size() > 0) ? li.get(0) : null;
    }


    @Override
    public List<MyBankInfo> getMyBanks(long uid) {
        String sql = "SELECT * FROM WNJRMyBank WHERE Uid=? AND State=0 ORDER BY Time DESC";
        // uid + "" turns the long into the string form the parameter array needs; only active
        // cards (State=0) are listed, newest first.
        return SQLite.getFetchAll(sql, new String[]{uid + ""}, MyBankInfo.class);
    }

    @Override
    public int getMyBanksByCount(long uid) {
        String sql = "SELECT COUNT(*) FROM WNJRMyBank WHERE Uid=? AND State=0";
        // Counts exactly the rows that getMyBanks would list for the same uid.
        return SQLite.getCount(sql, new String[]{uid + ""});
    }

    @Override
    public MyBankInfo getMyBanksByMark(String mark) {
        String sql = "SELECT * FROM WNJRMyBank WHERE Mark=? AND State=0";
        List<MyBankInfo> li = SQLite.getFetchAll(sql, new String[]{mark}, MyBankInfo.class);
        return (li.size() > 0) ? li.get(0) : null;
    }

    @Override
    public MyBankInfo getMyBanksByUid(long uid) {
        // Same query as getMyBanks, but only the newest card is kept, or null when the user has
        // none.
        String sql = "SELECT * FROM WNJRMyBank WHERE Uid=? AND State=0 ORDER BY Time DESC";
        List<MyBankInfo> li = SQLite.getFetchAll(sql, new String[]{uid + ""}, MyBankInfo.class);
        return (li.size() > 0) ? li.get(0) : null;
    }

    @Override
    public long saveBindBank(MyBankInfo info) {
        String[] keys = new String[]{"Sid", "Uid", "Card", "Mark", "Tid", "State", "Time", "Name", "Logo"};
        //增加多个参数
        List<Object[]> args = new ArrayList<>();
        long l = (info.getTime() == 0) ? GMTime.currentTimeMillis() : info.getTime();
        // Tid and State are written as the string "0" whatever the bean holds, so a newly bound
        // card always matches the State=0 filter of the card queries.
        args.add(new Object[]{info.getSid(), info.getUid(), info.getCard(), info.getMark(),
                "0", "0", l, info.getName(), info.getLogo()});
        //如果重复会替换
        return SQLite.batchInsert("WNJRMyBank", keys, args);
    }

    @Override
    public void saveBindBank(List<MyBankInfo> ls) {
        /**
         * 保存前全部清空
         * */
        try {
            // The rows are built before the current account's rows are deleted, so a list that
            // fails to build leaves the stored cards in place. The exception is passed on.
            String[] keys = new String[]{"Sid", "Uid", "Card", "Mark", "Tid", "State", "Name", "Logo", "Time"};
            //增加多个参数
            List<Object[]> args = new ArrayList<>();

            // Here Name and Logo come before Time in the column order, and Time is written as
            // given, with no replacement of 0 as in the single-card save.
            for (int i = 0; i < ls.size(); i++) {
                MyBankInfo info = ls.get(i);
                args.add(new Object[]{info.getSid(), info.getUid(), info.getCard(), info.getMark(),
                        "0", "0", info.getName(), info.getLogo(), info.getTime()});
            }
            clearMyBank();
            //如果重复会替换
            SQLite.batchInsert("WNJRMyBank", keys, args);
        } catch (Exception e) {
            // Any failure, including one from clearMyBank or from the insert, reaches the caller
            // as an unchecked RuntimeException that wraps the cause.
            throw new RuntimeException(e);
        }

    }

    @Override
    public void clearMyBank() {
        String sql = "DELETE FROM WNJRMyBank WHERE Uid=?";
        // Deletes every card row of the logged-in account, whatever its State, not only the active
        // ones.
        SQLite.executeSQL(sql, new Object[]{Constant.ACCOUNT.getUid() + ""});
    }

    @Override
    public List<PayLog> getMyPayLogs() {
        // First page of payment history: the ten newest active rows of the logged-in account.
        String sql = "SELECT * FROM WNJRPayLog WHERE Uid=? AND State=0 ORDER BY Time DESC LIMIT 10";
        return SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + ""}, PayLog.class);
    }

    @Override
    public PayLog getMyPayLogsForLast() {
        String sql = "SELECT * FROM WNJRPayLog WHERE Uid=? AND State=0 ORDER BY Time DESC LIMIT 1 ";
        List<PayLog> li = SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + ""}, PayLog.class);
        return (li.size() > 0) ? li.get(0) : null;
    }

    @Override
    public List<PayLog> getMyPayLogsTime(long time) {
        String sql = "SELECT * FROM WNJRPayLog WHERE Uid=? AND Time < ? AND State=0 ORDER BY Time DESC LIMIT 10";
        // For the next page, pass the Time of the oldest row already shown; only rows strictly
        // older come back. For example, time 5000 returns up to ten rows with Time below 5000.
        return SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + "", time + ""}, PayLog.class);
    }

    @Override
    public void saveMyPayLogs(List<PayLog> li) {
        String[] keys = new String[]{"Sid", "Uid", "Tid", "Event", "Cost", "Adds", "Total", "State", "Time"};
        //增加多个参数
        List<Object[]> args = new ArrayList<>();

        for (int i = 0; i < li.size(); i++) {
            PayLog info = li.get(i);
            // The Uid column always takes the logged-in account's uid rather than a value from the
            // PayLog, so stored logs belong to whoever is logged in when they are saved.
            args.add(new Object[]{info.getSid(), Constant.ACCOUNT.getUid(), info.getTid(), info.getEvent(),
                    info.getCost(), info.getAdds(), info.getTotal(), info.getState(), info.getTime()});
        }
        //如果重复会替换
        SQLite.batchInsert("WNJRPayLog", keys, args);
    }

    @Override
    public void payment() {

    }

    @Override
    public List<BuyLog> getMyBuyLogs() {
        // Buy logs have no State filter, so rows in every state are listed, up to the ten newest.
        String sql = "SELECT * FROM WNJRBuyLog WHERE Uid=? ORDER BY Time DESC LIMIT 10";
        return SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + ""}, BuyLog.class);
    }

    @Override
    public List<BuyLog> getMyBuyLogsTime(long time) {
        String sql = "SELECT * FROM WNJRBuyLog WHERE Uid=? AND Time < ? ORDER BY Time DESC LIMIT 10";
        return SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + "", time + ""}, BuyLog.class);
    }

    @Override
    public void saveMyBuyLogs(List<BuyLog> li) {
        //WNJRBuyLog
        String[] keys = new String[]{"Id", "Uid", "Sid", "Sa", "Sd", "Se", "State", "Time"};
        //增加多个参数
        List<Object[]> args = new ArrayList<>();
        for (int i = 0; i < li.size(); i++) {
            BuyLog info = li.get(i);
            // As with pay logs, the Uid comes from the logged-in account, while State and Time are
            // stored as given.
            args.add(new Object[]{info.getId(), Constant.ACCOUNT.getUid(), info.getSid(), info.getSa(),
                    info.getSd(), info.getSe(),
                    info.getState(), info.getTime()});
        }
        //如果重复会替换
        SQLite.batchInsert("WNJRBuyLog", keys, args);
    }

    @Override
    public List<Earns> getEarnsList() {
        // Returns all earnings of the account, in any State, with no row limit.
        String sql = "SELECT * FROM WNJREarns WHERE Uid=? ORDER BY Time DESC";
        return SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + ""}, Earns.class);
    }

    @Override
    public void saveEarns(List<Earns> li) {
        //WNJREarns
        String[] keys = new String[]{"Id", "Uid", "Sid", "Fa", "Fb", "Fc", "Fd", "Fe", "State", "Time"};
        //增加多个参数
        List<Object[]> args = new ArrayList<>();
        for (int i = 0; i < li.size(); i++) {
            Earns info = li.get(i);
            // The Uid is again taken from the logged-in account, not from the Earns bean.
            args.add(new Object[]{info.getId(), Constant.ACCOUNT.getUid(), info.getSid(), info.getFa(),
                    info.getFb(), info.getFc(), info.getFd(), info.getFe(),
                    info.getState(), info.getTime()});
        }
        //如果重复会替换
        SQLite.batchInsert("WNJREarns", keys, args);
    }

    @Override
    public List<Earns> getEarnsList(int state) {
        // state is compared in its string form; for example, 2 is bound as "2".
        String sql = "SELECT * FROM WNJREarns WHERE Uid=? AND State=? ORDER BY Time DESC";
        return SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + "", state + ""}, Earns.class);
    }

    @Override
    public Earns getEarnsForLast() {
        String sql = "SELECT * FROM WNJREarns WHERE Uid=? ORDER BY Time DESC LIMIT 1";
        List<Earns> li = SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + ""}, Earns.class);
        return (li.size() > 0) ? li.get(0) : null;
    }


    @Override
    public List<EarnsItem> getEarnsItem(String sid) {
        // Earnings detail pages hold fifteen rows, not ten, and are limited to one Sid of the
        // account.
        String sql = "SELECT * FROM WNJREarnsItem WHERE Sid=? AND Uid=? ORDER BY Time DESC LIMIT 15";
        return SQLite.getFetchAll(sql, new String[]{sid, Constant.ACCOUNT.getUid() + ""}, EarnsItem.class);
    }

    @Override
    public EarnsItem getEarnsItemForLast(String sid) {
        String sql = "SELECT * FROM WNJREarnsItem WHERE Sid=? AND Uid=? ORDER BY Time DESC LIMIT 1";
        List<EarnsItem> li = SQLite.getFetchAll(sql, new String[]{sid, Constant.ACCOUNT.getUid() + ""}, EarnsItem.class);
        return (li.size() > 0) ? li.get(0) : null;
    }

    @Override
    public List<EarnsItem> getEarnsItem(String sid, long time) {
        // Pages backward like getMyPayLogsTime, returning up to fifteen rows with Time strictly
        // below the given time.
        String sql = "SELECT * FROM WNJREarnsItem WHERE Sid=? AND Uid=? AND Time<? ORDER BY Time DESC LIMIT 15";
        return SQLite.getFetchAll(sql, new String[]{sid, Constant.ACCOUNT.getUid() + "", time + ""}, EarnsItem.class);
    }

    @Override
    public void SaveEarnsItem(List<EarnsItem> li, String sid) {
        String[] keys = new String[]{"Id", "Uid", "Sid", "Tday", "Adds", "Time"};
        //增加多个参数
        List<Object[]> args = new ArrayList<>();
        for (int i = 0; i < li.size(); i++) {
            EarnsItem info = li.get(i);
            // Every row gets the sid argument rather than a value read from the item, so the whole
            // list is filed under one Sid.
            args.add(new Object[]{info.getId(), Constant.ACCOUNT.getUid(), sid, info.getTday(),
                    info.getAdds(), info.getTime()});
        }
        //如果重复会替换
        SQLite.batchInsert("WNJREarnsItem", keys, args);
    }

    @Override
    public Commission getCommissionForLast() {
        // Only States 0 and 1 count here; rows in any other state are never returned by the three
        // commission queries.
        String sql = "SELECT * FROM Commission WHERE Uid=? AND (State=0 OR State=1) ORDER BY Time DESC LIMIT 1";
        List<Commission> li = SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + ""}, Commission.class);
        return (li.size() > 0) ? li.get(0) : null;
    }

    @Override
    public List<Commission> getCommission() {
        String sql = "SELECT * FROM Commission WHERE Uid=? AND (State=0 OR State=1) ORDER BY Time DESC LIMIT 10";
        List<Commission> li = SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + ""}, Commission.class);
        return li;
    }

    @Override
    public List<Commission> getCommissionHistory(long time) {
        String sql = "SELECT * FROM Commission WHERE Uid=? AND Time<? AND (State=0 OR State=1) ORDER BY Time DESC LIMIT 10";
        // Pages backward by Time like the other history queries, ten rows at a time.
        List<Commission> li = SQLite.getFetchAll(sql, new String[]{Constant.ACCOUNT.getUid() + "", time + ""}, Commission.class);
        return li;
    }

    @Override
    public void saveCommission(List<Commission> li) throws SQLException {
        String[] keys = new String[]{"Bid", "Uid", "Sid", "Name", "Title", "Money", "State", "Time"};
        //增加多个参数
        List<Object[]> args = new ArrayList<>();
        for (int i = 0; i < li.size(); i++) {
            Commission info = li.get(i);
            // The Uid is taken from the logged-in account; every other field comes from the
            // Commission as given.
            args.add(new Object[]{info.getBid(), Constant.ACCOUNT.getUid(), info.getSid(), info.getName(),
                    info.getTitle(), info.getMoney(),
                    info.getState(), info.getTime()});
        }
        //如果重复会替换
        SQLite.batchInsert("Commission", keys, args);


    }

    @Override
    public void updateBuyLogs(String id, int state) {
        String sql = "UPDATE WNJRBuyLog SET State=? WHERE Id=?";
        // Matches by Id alone, with no Uid condition, so it changes the buy log with that Id
        // whichever account it belongs to.
        SQLite.update(sql, state, id);
    }
}
