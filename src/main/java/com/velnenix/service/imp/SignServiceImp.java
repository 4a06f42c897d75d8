/*
 * Saves daily sign-in records and per-user sign summaries to the SignInfo and SignDat tables, and
 * reads back one user's sign-ins for a month and that user's summary. Single records and lists
 * share the same column order and the same batch insert call.
 */
package com.velnenix.service.imp;

import com.velnenix.bean.SignDat;
import com.velnenix.bean.SignInfo;
import com.velnenix.db.SQLite;
import com.velnenix.service.SignService;
import com.velnenix.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class SignServiceImp implements SignService {

    @Override
    public void saveSign(SignInfo info) {
        // Keys are matched to the value array by position; saveSignList uses the same order, so a
        // change here must be made there too.
        String[] keys = new String[]{"Sid", "Uid", "Num", "Tday", "Time"};

        List<Object[]> values = new ArrayList<Object[]>();

        values.add(new Object[]{info.getSid(), info.getUid(), info.getNum(), info.getTday(), info.getTime()});


        SQLite.batchInsert("SignInfo", keys, values);
    }

    @Override
    public void saveSignList(List<SignInfo> list) {
        String[] keys = new String[]{"Sid", "Uid", "Num", "Tday", "Time"};

        List<Object[]> values = new ArrayList<Object[]>();

        for (int i = 0; i < list.size(); i++) {
            SignInfo info = list.get(i);
            values.add(new Object[]{info.getSid(), info.getUid(), info.getNum(), info.getTday(), info.getTime()});

        }

        SQLite.batchInsert("SignInfo", keys, values);
    }

    @Override
    public void saveSignDat(SignDat dat) {
        String[] keys = new String[]{"Uid", "Tday", "Total", "Month", "Count", "Credit", "Gather", "Time"};

        List<Object[]> values = new ArrayList<Object[]>();

        values.add(new Object[]{dat.getUid(), dat.getTday(), dat.getTotal(), dat.getMonth(), dat.getCount(), dat.getCredit(), dat.getGather(), dat.getTime()});


        SQLite.batchInsert("SignDat", keys, values);
    }

    @Override
    public List<SignInfo> getCurrentMonthSign(long uid, int moth, int year) {
        // The year and month string form a prefix for a LIKE match on Tday, so year Y and month
        // string M match every Tday starting with YM; the pattern is written into the SQL, and
        // only uid is bound.
        String mothStr = StrUtil.strFormat2(String.valueOf(moth));

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM ").append("SignInfo").append(" WHERE Uid=?").append(" AND Tday LIKE '").append(year).append(mothStr).append("%'");
        sql.append(" ORDER BY Tday DESC");

        String[] param = new String[]{String.valueOf(uid)};


        List<SignInfo> rec = SQLite.getFetchAllNew(sql.toString(), param, SignInfo.class);

        return rec;
    }


    @Override
    public SignDat getSignDat(long uid) {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM ").append("SignDat").append(" WHERE Uid=?");
        String[] param = new String[]{String.valueOf(uid)};

        // Only one SignDat object is returned for the uid, even though the query itself does not
        // limit the rows.
        SignDat rec = SQLite.getFetch(sql.toString(), param, SignDat.class);

        return rec;
    }
}
