/*
 * Caches VIP level data in four local tables, VipCredit, VipInfo, VipTerm and VipProgress, and
 * reads it back for display. Each save method turns the bean list into rows of column values whose
 * order must match its keys array, then writes them with one batch insert; null or empty lists
 * write nothing. The list getters sort by Sortid and turn an empty result into null. getTimeEnds
 * reads the newest Time from each table so a caller can tell how current the cached data is.
 */
package com.velnenix.service.imp;

import android.text.TextUtils;

import com.velnenix.bean.VipCredit;
import com.velnenix.bean.VipInfo;
import com.velnenix.bean.VipProgress;
import com.velnenix.bean.VipTerm;
import com.velnenix.db.SQLite;
import com.velnenix.service.LevelPrivilegeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 等级与特权服务
 */
public class LevelPrivilegeServiceImp implements LevelPrivilegeService {

    @Override
    public void saveVipCredit(List<VipCredit> recList) {

        if (recList == null || recList.isEmpty()) {
            return;
        }

        // Keys and the value array built below are matched by position, so a column added here
        // needs its getter at the same index.
        String[] keys = new String[]{"Sid", "Sortid", "Name", "Defval", "State", "Time"};

        List<Object[]> values = new ArrayList<Object[]>();

        for (int i = 0; i < recList.size(); i++) {

            VipCredit n = recList.get(i);
            values.add(new Object[]{n.getSid(), n.getSortid(), n.getName(), n.getDefval(), n.getState(), n.getTime()});

        }
        SQLite.batchInsert("VipCredit", keys, values);
    }

    @Override
    public void saveVipInfo(List<VipInfo> recList) {

        if (recList == null || recList.isEmpty()) {
            return;
        }

        String[] keys = new String[]{"Sid", "Vip", "Sortid", "Name", "Defval", "State", "Time"};

        List<Object[]> values = new ArrayList<Object[]>();

        for (int i = 0; i < recList.size(); i++) {

            VipInfo n = recList.get(i);
            values.add(new Object[]{n.getSid(), n.getVip(), n.getSortid(), n.getName(), n.getDefval(), n.getState(), n.getTime()});

        }
        SQLite.batchInsert("VipInfo", keys, values);
    }

    @Override
    public void saveVipTerm(List<VipTerm> recList) {

        if (recList == null || recList.isEmpty()) {
            return;
        }

        String[] keys = new String[]{"Sid", "Sky", "Vip", "Sortid", "Name", "Defer", "State", "Time"};

        List<Object[]> values = new ArrayList<Object[]>();

        for (int i = 0; i < recList.size(); i++) {

            VipTerm n = recList.get(i);
            values.add(new Object[]{n.getSid(), n.getSky(), n.getVip(), n.getSortid(), n.getName(), n.getDefer(), n.getState(), n.getTime()});

        }
        SQLite.batchInsert("VipTerm", keys, values);
    }

    @Override
    public void saveVipProgress(long uid, List<VipProgress> recList) {

        if (recList == null || recList.isEmpty()) {
            return;
        }

        String[] keys = new String[]{"Uid", "Sky", "Num", "Time"};

        List<Object[]> values = new ArrayList<Object[]>();

        for (int i = 0; i < recList.size(); i++) {

            VipProgress n = recList.get(i);
            values.add(new Object[]{uid, n.getSky(), n.getNum(), n.getTime()});

        }
        SQLite.batchInsert("VipProgress", keys, values);
    }

    @Override
    public List<VipTerm> getVipTerm(int vip) {
        // Returns the terms of one vip level in Sortid order, or null when that level has none.
        String sql = "SELECT * FROM VipTerm WHERE Vip=? ORDER BY Sortid ASC ";
        String[] paras = new String[]{String.valueOf(vip)};
        List<VipTerm> vipTermList = SQLite.getFetchAll(sql, paras, VipTerm.class);

        return vipTermList == null || vipTermList.isEmpty() ? null : vipTermList;
    }

    @Override
    public List<VipProgress> getVipProgress(List<Integer> skys, long uid) {
        // Builds a comma list of sky values for the IN clause: skys 1, 2, 5 become "1,2,5," and
        // the trailing comma is cut to give "1,2,5". An empty list leaves the clause as IN ().
        StringBuffer buffer = new StringBuffer();
        for (Integer i : skys) {
            buffer.append(i).append(",");
        }

        String params = buffer.toString();
        if (!TextUtils.isEmpty(params))
            params = params.substring(0, params.length() - 1);


        String sql = "SELECT * FROM VipProgress WHERE Uid = ? " +
                " AND  Sky IN (" + params + ")";
        // Only uid is bound as a parameter; the sky values are already written into the SQL text.
        String[] paras = new String[]{String.valueOf(uid)};
        List<VipProgress> vipProgressList = SQLite.getFetchAll(sql, paras, VipProgress.class);
        return vipProgressList == null || vipProgressList.isEmpty() ? null : vipProgressList;
    }

    @Override
    public List<VipCredit> getVipCredit() {
        String sql = "SELECT * FROM VipCredit ORDER BY Sortid ASC ";
        // No filter is applied, so null is passed as the parameter array and every credit row
        // comes back in Sortid order.
        List<VipCredit> vipCreditList = SQLite.getFetchAll(sql, null, VipCredit.class);
        return vipCreditList == null || vipCreditList.isEmpty() ? null : vipCreditList;
    }

    @Override
    public List<VipInfo> getVipInfo(int vip) {
        String sql = "SELECT * FROM VipInfo WHERE Vip=? ORDER BY Sortid ASC ";
        String[] paras = new String[]{String.valueOf(vip)};
        List<VipInfo> vipInfoList = SQLite.getFetchAll(sql, paras, VipInfo.class);
        return vipInfoList == null || vipInfoList.isEmpty() ? null : vipInfoList;
    }

    @Override
    public Map<String, Object> getTimeEnds() {
        Map<String, Object> map = new HashMap<String, Object>();
        long time1 = 0, time2 = 0, time3 = 0, time4 = 0;
        VipTerm vipTerm = null;
        VipInfo vipInfo = null;
        VipCredit vipCredit = null;
        VipProgress vipProgress = null;

        // Each query selects the row with its table's greatest Time; a null result is kept as 0
        // below.
        String sql = "select * from VipTerm where Time = (select max(Time) from VipTerm )";
        vipTerm = SQLite.getFetch(sql, null, VipTerm.class);

        sql = "select * from VipInfo  where Time = (select max(Time) from VipInfo )";
        vipInfo = SQLite.getFetch(sql, null, VipInfo.class);

        sql = "select * from VipCredit   where Time = (select max(Time) from VipCredit )";
        vipCredit = SQLite.getFetch(sql, null, VipCredit.class);

        sql = "select * from VipProgress    where Time = (select max(Time) from VipProgress  )";
        vipProgress = SQLite.getFetch(sql, null, VipProgress.class);

        if(vipTerm != null) time1 = vipTerm.getTime();
        if (vipInfo!=null) time2 = vipInfo.getTime();
        if (vipCredit!=null) time3 = vipCredit.getTime();
        if(vipProgress!=null) time4 = vipProgress.getTime();


        // "ends" carries only the VipProgress time, while "time" is the greatest of the other
        // three: VipTerm 100, VipInfo 250 and VipCredit 180 give time 250, and empty tables give
        // 0.
        map.put("ends", time4);

        map.put("time", Math.max(time1, Math.max(time2, time3)));

        return map;

    }
}
