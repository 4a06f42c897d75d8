/*
 * Keeps ranking lists in the local RankInfo table, where Tid tells the lists apart: 1 for YX, 2
 * for CJ, 3 for ZHB and 4 for TJ. Each save first deletes the rows of its Tid and then
 * batch-inserts the new list, so when the delete succeeds, a read by Tid sees only the latest
 * save.
 */
package com.velnenix.service.imp;

import com.velnenix.bean.RankInfo;
import com.velnenix.db.SQLite;
import com.velnenix.service.RankInfoService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜实现
 */
public class RankInfoServiceImp implements RankInfoService {
    @Override
    public List<RankInfo> getRanks(int tid) throws SQLException {
        // Rows of one Tid come back in Sortid order, as getFetchAll returns them.
        String sql = "SELECT * FROM RankInfo WHERE Tid=? ORDER BY Sortid ASC";
        List<RankInfo> lis = SQLite.getFetchAll(sql, new String[]{tid + ""}, RankInfo.class);

        return lis;
    }


    @Override
    public void saveTJRank(List<RankInfo> li) throws SQLException {

        // TJ rows store only Num; the Anum, Bnum, Cnum and Rate columns are written by saveBank
        // instead.
        delete(4);
        String[] keys = new String[]{"Uid", "Tid", "Sortid", "Name", "Num"};
        List<Object[]> values = new ArrayList<Object[]>();

        for (int i = 0; i < li.size(); i++) {

            RankInfo info = li.get(i);
            // Tid is fixed at 4 here; earlier Tid 4 rows are cleared first, as saveBank does.
            values.add(new Object[]{info.getUid(), 4,
                    info.getSortid(), info.getName(), info.getNum()});
        }
        SQLite.batchInsert("RankInfo", keys, values);


    }

    @Override
    public void saveYXRank(List<RankInfo> li) throws SQLException {
        saveBank(li, 1);
    }

    //保存超级合伙人排行
    @Override
    public void saveCJRank(List<RankInfo> li) throws SQLException {
        saveBank(li, 2);
    }

    //保存朝合币排行
    @Override
    public void saveZHBRank(List<RankInfo> li) throws SQLException {
        saveBank(li, 3);
    }


    //保存银行数据，3个排名保存都使用该方法
    private void saveBank(List<RankInfo> li, int tid) {
        delete(tid);//清除类型的历史数据
        // The tid argument replaces whatever Tid the beans carry, so the caller decides which list
        // the rows belong to.
        String[] keys = new String[]{"Uid", "Tid", "Sortid", "Name", "Anum", "Bnum", "Cnum", "Rate"};
        List<Object[]> values = new ArrayList<Object[]>();

        for (int i = 0; i < li.size(); i++) {

            RankInfo info = li.get(i);
            values.add(new Object[]{info.getUid(), tid,
                    info.getSortid(), info.getName(), info.getAnum(),
                    info.getBnum(), info.getCnum(), info.getRate()});
        }
        SQLite.batchInsert("RankInfo", keys, values);


    }


    /**
     * 清除排名类型的历史数据
     */
    private boolean delete(int typ) {
        // Any exception from the delete is caught and reported as false; the save methods do not
        // read this result and go on to insert.
        boolean flg = true;
        try {
            String sql = "DELETE FROM RankInfo WHERE Tid=?";
            SQLite.executeSQL(sql, new String[]{typ + ""});
        } catch (Exception e) {
            flg = false;

        }
        return flg;
    }


}
