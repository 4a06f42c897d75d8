/*
 * Stores rate records in the NewhRate table and reads them back, either all active rows of one Tid
 * or just the newest Time.
 */
package com.velnenix.service.imp;

import com.velnenix.bean.RateInfo;
import com.velnenix.db.SQLite;
import com.velnenix.service.RateService;

import java.util.ArrayList;
import java.util.List;

public class RateServiceImp extends AConfig implements RateService {


    @Override
    public void updateRate(List<RateInfo> rec) {
        // Each element of rec becomes one row of the single batch insert, in the column order of
        // keys.
        String[] keys = new String[]{"Rid", "Tid", "Name", "Rate", "State", "Time"};
        List<Object[]> values = new ArrayList<Object[]>();

        for (int i = 0; i < rec.size(); i++) {
            RateInfo item = rec.get(i);
            values.add(new Object[]{item.getRid(), item.getTid(), item.getName(), item.getRate(), item.getState(), item.getTime()});
        }

        SQLite.batchInsert("NewhRate", keys, values);

    }

    @Override
    public List<RateInfo> getRate(int tid) { //根据条件取数据
        StringBuffer sql = new StringBuffer();


        // Only rows with State 0 are returned, highest Rid first.
        sql.append("SELECT * FROM ").append("NewhRate").append(" WHERE Tid=? AND State=?");
        sql.append(" ORDER BY Rid DESC");

        String[] param = new String[]{String.valueOf(tid), "0"};

        // Uses getFetchAllNew and hands its result back unchanged.
        return SQLite.getFetchAllNew(sql.toString(), param, RateInfo.class);
    }

    //取时间最新的一条
    @Override
    public long getLastTime() {
        StringBuffer sql = new StringBuffer();


        sql.append("SELECT * FROM ").append("NewhRate").append(" WHERE State=?");
        // LIMIT 1 keeps just the newest active row; with no such row the method returns 0.
        sql.append(" ORDER BY Time DESC LIMIT 1");

        String[] param = new String[]{ "0"};

        List<RateInfo> rec =  SQLite.getFetchAllNew(sql.toString(), param, RateInfo.class);
        return rec==null||rec.isEmpty()?0:rec.get(0).getTime();
    }


}
